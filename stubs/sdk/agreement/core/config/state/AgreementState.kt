// Stand-in for the consent SDK's state: one persisted flag, "has the user agreed to the privacy
// policy".
package sdk.agreement.core.config.state

import com.tencent.mmkv.MMKV

object AgreementState {
    private const val KEY = "privacy_agreement_agreed"

    @JvmStatic
    fun isAgreed(): Boolean = MMKV.defaultMMKV().decodeBool(KEY, false)

    @JvmStatic
    fun setAgreed(agreed: Boolean) {
        MMKV.defaultMMKV().encode(KEY, agreed)
    }
}
