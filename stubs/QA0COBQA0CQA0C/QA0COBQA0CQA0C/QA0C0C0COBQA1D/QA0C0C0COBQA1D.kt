// Stand-in for the vendor key service's callback (imported as AccountCallback): receives the
// image-service keys. The stand-in service never has keys to give.
package QA0COBQA0CQA0C.QA0COBQA0CQA0C.QA0C0C0COBQA1D

abstract class QA0C0C0COBQA1D {
    open fun zijieInfro(ak: String?, sk: String?) {}
    open fun baiduInfro(bd_ak: String?, bd_sk: String?) {}
}
