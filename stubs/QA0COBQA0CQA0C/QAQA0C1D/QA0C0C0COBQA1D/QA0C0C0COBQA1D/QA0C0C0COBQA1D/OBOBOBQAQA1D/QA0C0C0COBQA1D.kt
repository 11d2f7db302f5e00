// Stand-in for the list-adapter library's multi-item entity, which the app imports under this
// obfuscated name: an item reports its view type.
package QA0COBQA0CQA0C.QAQA0C1D.QA0C0C0COBQA1D.QA0C0C0COBQA1D.QA0C0C0COBQA1D.OBOBOBQAQA1D

interface QA0C0C0COBQA1D {
    fun getItemType(): Int
}
