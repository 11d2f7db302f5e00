/*
 * Binds each ImageCKBean to an item_diary_image row by showing its iconId resource in iv_content.
 */
package com.xt.camera.moment.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xt.camera.moment.R

class DiaryCKAdapter : BaseQuickAdapter<ImageCKBean, BaseViewHolder>(R.layout.item_diary_image) {
    override fun convert(holder: BaseViewHolder, item: ImageCKBean) {
        holder.setImageResource(R.id.iv_content, item.iconId)
    }

}
