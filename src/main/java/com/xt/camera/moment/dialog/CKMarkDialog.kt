/*
 * Shows a bottom sheet of fifteen watermark styles in a three-column grid and keeps at most one of
 * them selected. Tapping an item clears every flag, marks that item and reports it to the
 * listener. The off icon reports removal and clears all flags but leaves the sheet open. Only the
 * down icon closes the sheet, because back presses and outside touches are disabled.
 */
package com.xt.camera.moment.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xt.camera.moment.R
import com.xt.camera.moment.adapter.CKMarkAdapter
import com.xt.camera.moment.model.CKMarkMode

class CKMarkDialog(context: Context) : BottomSheetDialog(context, R.style.NormalBrightWhiteBackground) {

    private var adapter: CKMarkAdapter? = null

    /**
     * Filled once in init with ids 1 to 15, all unselected. The same CKMarkMode objects are later
     * flagged and unflagged, so a selection lasts as long as this dialog instance.
     */
    private var mData: MutableList<CKMarkMode> = mutableListOf()

    private var listener: OnSelectModeListener? = null

    init {
        mData.add(CKMarkMode(1, false, "经典时间地点"))
        mData.add(CKMarkMode(2, false, "电子时钟"))
        mData.add(CKMarkMode(3, false, "考勤打卡"))
        mData.add(CKMarkMode(4, false, "会议记录"))
        mData.add(CKMarkMode(5, false, "假日生活"))
        mData.add(CKMarkMode(6, false, "时间水印"))
        mData.add(CKMarkMode(7, false, "专属日历"))
        mData.add(CKMarkMode(8, false, "爱心地点"))
        mData.add(CKMarkMode(9, false, "新闻风"))
        mData.add(CKMarkMode(10, false, "地点水印"))
        mData.add(CKMarkMode(11, false, "经纬度水印"))
        mData.add(CKMarkMode(12, false, "平安喜乐"))
        mData.add(CKMarkMode(13, false, "杂志风"))
        mData.add(CKMarkMode(14, false, "日记本"))
        mData.add(CKMarkMode(15, false, "会议时钟"))
    }

    /**
     * Does nothing before onCreate has created the adapter.
     */
    fun notifyData() {
        adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.dialog_mark_layout)
        super.onCreate(savedInstanceState)
        // With both cancel paths off, the iv_off_down click is the only way the user can close the
        // sheet.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<ImageView>(R.id.iv_off)!!.setOnClickListener {
            // The listener is told first, and then every item is cleared. The sheet stays open.
            listener?.onRemoveMode()
            adapter?.data?.forEach {
                it.select = false
            }
            adapter?.notifyDataSetChanged()
        }
        findViewById<ImageView>(R.id.iv_off_down)!!.setOnClickListener { dismiss() }
        var manager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager = manager
        adapter = CKMarkAdapter(context)
        findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        // Single selection. Tapping position 2, for example, clears all flags and then marks the
        // id 3 entry "考勤打卡" as the one reported.
        adapter!!.setOnItemClickListener { adapter, _, position ->
            adapter.data.forEach {
                (it as CKMarkMode).select = false
            }
            val mode = adapter.data[position] as CKMarkMode
            mode.select = true
            listener?.onselectMode(mode)
            adapter.notifyDataSetChanged()
        }
        // Hands the prefilled list to the adapter only after the click handler is attached.
        adapter!!.setNewInstance(mData)

    }

    fun setOnSelectModeListener(listener: OnSelectModeListener) {
        this.listener = listener
    }

    interface OnSelectModeListener {
        fun onRemoveMode()
        fun onselectMode(mode: CKMarkMode)
    }
}
