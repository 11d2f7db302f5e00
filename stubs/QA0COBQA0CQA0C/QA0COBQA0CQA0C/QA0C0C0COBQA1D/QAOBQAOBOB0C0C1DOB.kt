// Plain stand-in for the vendor key service (imported as AccountInfoSdk), which cannot be had
// here: every request answers with no keys (null for both pairs).
package QA0COBQA0CQA0C.QA0COBQA0CQA0C.QA0C0C0COBQA1D

object QAOBQAOBOB0C0C1DOB {
    fun QA0C0C0COBQA1D(appId: String, debug: Boolean, accountId: String, callback: QA0C0C0COBQA1D) {
        callback.zijieInfro(null, null)
        callback.baiduInfro(null, null)
    }
}
