/*
 * Binds each CKMarkMode to an item_mark_mode cell: tv_title gets the title and its selected state
 * mirrors item.select, so a change to select only shows once the item is bound again.
 */
package com.xt.camera.moment.adapter

import android.content.Context
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xt.camera.moment.R
import com.xt.camera.moment.model.CKMarkMode

/**
 * The watermark-mode grid: each cell shows the mode's title and is marked when selected.
 */
class CKMarkAdapter(private val mContext: Context) : BaseQuickAdapter<CKMarkMode, BaseViewHolder>(R.layout.item_mark_mode) {

    override fun convert(holder: BaseViewHolder, item: CKMarkMode) {
        holder.setText(R.id.tv_title, item.title)
        holder.getView<TextView>(R.id.tv_title).isSelected = item.select
    }
}
