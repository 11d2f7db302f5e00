/*
 * Renders a WriteRecordCKBean diary entry into item_diary: day number, month and weekday, title,
 * weather, mood and cover image. Missing weather, mood or image fall back to fixed defaults, while
 * time and title are required to be non-null.
 */
package com.xt.camera.moment.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xt.camera.moment.R
import com.xt.camera.moment.util.DateCKUtils

//日记列表
class DiaryListCKAdapter : BaseQuickAdapter<WriteRecordCKBean, BaseViewHolder>(R.layout.item_diary) {

    override fun convert(holder: BaseViewHolder, item: WriteRecordCKBean) {
        // Indices 0, 1 and 2 are read as year, month and day.
        val c = item.time!!

        holder.setText(R.id.tv_day,c[2].toString() )
        // Example: month 3 with its weekday gives "/3月 " followed by the weekday text.
        holder.setText(R.id.tv_week,"/" + c[1] + "月" + " " + DateCKUtils.getWeek(c[0],c[1],c[2]) )

        // Titles over 12 characters are cut. A 15-character title shows its first 12 characters
        // plus "...", and one of exactly 12 is shown whole.
        if (item.title!!.length > 12){
            val s = item.title!!.substring(0, 12)
            holder.setText(R.id.item_title,s + "...")
        }else{
            holder.setText(R.id.item_title,item.title )
        }

        // With no weather set, the sunny icon and 晴天 are shown.
        if (item.weatherBean != null){
            holder.setImageResource(R.id.iv_icon,item.weatherBean!!.iconId )
            holder.setText(R.id.tv_weather,item.weatherBean!!.name )
        }else{
            holder.setImageResource(R.id.iv_icon,R.mipmap.ic_weather_qt )
            holder.setText(R.id.tv_weather,"晴天" )
        }

        // With no mood set, the happy icon and 幸福 are shown.
        if (item.feelBean != null){
            holder.setImageResource(R.id.iv_feel,item.feelBean!!.iconId )
            holder.setText(R.id.tv_feel,item.feelBean!!.name )
        } else{
            holder.setImageResource(R.id.iv_feel,R.mipmap.ic_feel_xf )
            holder.setText(R.id.tv_feel,"幸福" )
        }

        if (item.imageBean != null){
            holder.setImageResource(R.id.iv_cover,item.imageBean!!.iconId )

        }else{
            // Default cover when no image was chosen.
            holder.setImageResource(R.id.iv_cover,R.mipmap.ic_diary_gg )
        }
    }
}
