/*
 * A dialog that shows the twelve moods of feelList in a four-column grid. It reuses the weather
 * dialog layout and only changes the title text. Tapping an item hands its FeelCKBean to the
 * registered listener and then closes the dialog.
 */
package com.xt.camera.moment.ui.diary

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xt.camera.moment.R
import com.xt.camera.moment.dialog.CKBaseDialog

class AddFeelDialogCK(val activity: Activity) : CKBaseDialog(activity) {

    override fun init() {
        findViewById<TextView>(R.id.tv_weather).text = "添加心情"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rcv_weather)
            .layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        // The adapter is created in init, so it stays null until the base dialog calls init.
        adapter = DiaryFeelCKAdapter();
        findViewById<RecyclerView>(R.id.rcv_weather).adapter = adapter
        adapter?.setNewInstance(feelList)
        // position indexes feelList directly, because that same list is what the adapter displays.
        adapter?.setOnItemClickListener { adapter, view, position ->
            lisenter?.select(feelList[position])
            dismiss()
        }
    }

    /**
     * The grid shows items in this order, four per row. The twelve entries fill three rows.
     */
    val feelList = arrayListOf(
        FeelCKBean(R.mipmap.ic_feel_kx, "开心"),
        FeelCKBean(R.mipmap.ic_feel_tp, "调皮"),
        FeelCKBean(R.mipmap.ic_feel_dy, "得意"),
        FeelCKBean(R.mipmap.ic_feel_xf, "幸福"),
        FeelCKBean(R.mipmap.ic_feel_kj, "恐惧"),
        FeelCKBean(R.mipmap.ic_feel_sx, "伤心"),
        FeelCKBean(R.mipmap.ic_feel_jl, "焦虑"),
        FeelCKBean(R.mipmap.ic_feel_sq, "生气"),
        FeelCKBean(R.mipmap.ic_feel_sk, "思考"),
        FeelCKBean(R.mipmap.ic_feel_sw, "失望"),
        FeelCKBean(R.mipmap.ic_feel_ex, "恶心"),
        FeelCKBean(R.mipmap.ic_feel_pj, "平静")
    )

    var adapter: DiaryFeelCKAdapter? = null

    override fun getContentViewId(): Int {
        return R.layout.dialog_add_weather_ck
    }

    /**
     * The dialog width is 0.8 of the scale the base dialog measures against.
     */
    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * Returning null here and in setExitAnim leaves the dialog without custom animations.
     */
    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    interface OnSelectClickListence {
        fun select(item: FeelCKBean)
    }

    /**
     * With no listener set, a tap only dismisses the dialog.
     */
    var lisenter: OnSelectClickListence? = null;

    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }


}
