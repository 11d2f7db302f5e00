/*
 * Binds each WeatherCKBean option to item_diary_select by setting its name and icon, using the
 * same layout as the mood adapter.
 */
package com.xt.camera.moment.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xt.camera.moment.R

//天气
class DiaryWeatherCKAdapter : BaseQuickAdapter<WeatherCKBean, BaseViewHolder>(R.layout.item_diary_select) {
    override fun convert(holder: BaseViewHolder, item: WeatherCKBean) {
        holder.setText(R.id.tv_name,item.name)
        holder.setImageResource(R.id.iv_icon,item.iconId)
    }
}
