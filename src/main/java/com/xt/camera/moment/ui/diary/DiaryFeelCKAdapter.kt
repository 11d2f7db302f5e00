/*
 * Binds each FeelCKBean mood option to item_diary_select by setting its name text and icon
 * resource.
 */
package com.xt.camera.moment.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xt.camera.moment.R

//心情
class DiaryFeelCKAdapter : BaseQuickAdapter<FeelCKBean, BaseViewHolder>(R.layout.item_diary_select) {
    override fun convert(holder: BaseViewHolder, item: FeelCKBean) {
        holder.setText(R.id.tv_name,item.name)
        holder.setImageResource(R.id.iv_icon,item.iconId)
    }
}
