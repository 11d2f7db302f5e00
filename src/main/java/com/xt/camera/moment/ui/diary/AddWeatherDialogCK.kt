package com.xt.camera.moment.ui.diary

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xt.camera.moment.R
import com.xt.camera.moment.dialog.CKBaseDialog

/**
 * Shows weatherList in a four-column grid. Tapping an item hands that bean to the listener and
 * closes the dialog.
 */
class AddWeatherDialogCK(val activity: Activity) : CKBaseDialog(activity) {

    override fun init() {
        findViewById<TextView>(R.id.tv_weather).text = "添加天气"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rcv_weather)
            .layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        adapter = DiaryWeatherCKAdapter();
        findViewById<RecyclerView>(R.id.rcv_weather).adapter = adapter
        // The adapter is given weatherList itself, so the click position indexes the same list the
        // grid shows.
        adapter?.setNewInstance(weatherList)
        adapter?.setOnItemClickListener { adapter, view, position ->
            lisenter?.select(weatherList[position])
            dismiss()
        }
    }

    /**
     * The grid follows this order, four per row, so the twelve entries fill three rows.
     */
    val weatherList = arrayListOf(
        WeatherCKBean(2131493058, "晴天"),
        WeatherCKBean(2131493062, "多云"),
        WeatherCKBean(2131493063, "阴天"),
        WeatherCKBean(2131493064, "小雨"),
        WeatherCKBean(2131493065, "中雨"),
        WeatherCKBean(2131493066, "大雨"),
        WeatherCKBean(2131493067, "闪电"),
        WeatherCKBean(2131493068, "大风"),
        WeatherCKBean(2131493069, "雪"),
        WeatherCKBean(2131493059, "雾"),
        WeatherCKBean(2131493060, "沙尘暴"),
        WeatherCKBean(2131493061, "未知")
    )

    var adapter: DiaryWeatherCKAdapter? = null

    override fun getContentViewId(): Int {
        return 2131427385
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    interface OnSelectClickListence {
        fun select(item: WeatherCKBean)
    }

    var lisenter: OnSelectClickListence? = null;

    /**
     * Only one listener is kept, and setting another replaces it.
     */
    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }


}
