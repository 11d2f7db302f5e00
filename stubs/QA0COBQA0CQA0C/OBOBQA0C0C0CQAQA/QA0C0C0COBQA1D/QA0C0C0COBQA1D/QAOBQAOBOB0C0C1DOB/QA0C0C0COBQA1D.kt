// Stand-in for the consent SDK's entry point under the obfuscated name the splash screen
// imports (as PrivacyAgreementState): reads and sets the one consent flag held by AgreementState.
package QA0COBQA0CQA0C.OBOBQA0C0C0CQAQA.QA0C0C0COBQA1D.QA0C0C0COBQA1D.QAOBQAOBOB0C0C1DOB

import sdk.agreement.core.config.state.AgreementState

object QA0C0C0COBQA1D {
    /** Whether the user has agreed. */
    fun QA0C0C0COBQA1D(): Boolean = AgreementState.isAgreed()

    /** Stores the user's answer. */
    fun QAOBQAOBOB0C0C1DOB(agreed: Boolean) = AgreementState.setAgreed(agreed)
}
