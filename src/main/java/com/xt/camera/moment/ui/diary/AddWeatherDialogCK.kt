package com.xt.camera.moment.ui.diary

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xt.camera.moment.R
import com.xt.camera.moment.dialog.CKBaseDialog

/**
 * A dialog that shows the twelve entries of weatherList in a four-column grid, in the order they
 * are listed. It shares its layout with the mood dialog and sets its own title text. Tapping a
 * cell passes the matching WeatherCKBean to lisenter, if one is set, and closes the dialog.
 */
class AddWeatherDialogCK(val activity: Activity) : CKBaseDialog(activity) {

    override fun init() {
        findViewById<TextView>(R.id.tv_weather).text = "添加天气"
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rcv_weather)
            .layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        // The adapter only exists after init has run. Before that, adapter stays null.
        adapter = DiaryWeatherCKAdapter();
        findViewById<RecyclerView>(R.id.rcv_weather).adapter = adapter
        adapter?.setNewInstance(weatherList)
        // position maps straight into weatherList, because the adapter was filled from that same
        // list.
        adapter?.setOnItemClickListener { adapter, view, position ->
            lisenter?.select(weatherList[position])
            dismiss()
        }
    }

    /**
     * The last entry is the catch-all choice. With four columns, the twelve items make exactly
     * three rows.
     */
    val weatherList = arrayListOf(
        WeatherCKBean(R.mipmap.ic_weather_qt, "晴天"),
        WeatherCKBean(R.mipmap.ic_weather_dy, "多云"),
        WeatherCKBean(R.mipmap.ic_weather_yt, "阴天"),
        WeatherCKBean(R.mipmap.ic_weather_xy, "小雨"),
        WeatherCKBean(R.mipmap.ic_weather_zy, "中雨"),
        WeatherCKBean(R.mipmap.ic_weather_dayu, "大雨"),
        WeatherCKBean(R.mipmap.ic_weather_sd, "闪电"),
        WeatherCKBean(R.mipmap.ic_weather_df, "大风"),
        WeatherCKBean(R.mipmap.ic_weather_x, "雪"),
        WeatherCKBean(R.mipmap.ic_weather_w, "雾"),
        WeatherCKBean(R.mipmap.ic_weather_scb, "沙尘暴"),
        WeatherCKBean(R.mipmap.ic_weather_wz, "未知")
    )

    var adapter: DiaryWeatherCKAdapter? = null

    override fun getContentViewId(): Int {
        return R.layout.dialog_add_weather_ck
    }

    /**
     * The dialog takes 0.8 of the width scale used by the base dialog.
     */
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

    /**
     * When lisenter is null, a tap closes the dialog without reporting a choice.
     */
    var lisenter: OnSelectClickListence? = null;

    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }


}
