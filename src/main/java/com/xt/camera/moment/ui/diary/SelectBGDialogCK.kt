/*
 * Shows six background images in a three-column vertical grid inside the base dialog, with a width
 * scale of 0.8 and no enter or exit animation. init wires the close icon, builds the grid and
 * adapter, and fills it from imageList. Tapping a cell passes that entry to the listener and
 * closes the dialog.
 */
package com.xt.camera.moment.ui.diary

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xt.camera.moment.R
import com.xt.camera.moment.dialog.CKBaseDialog

class SelectBGDialogCK(private val activity: Activity) : CKBaseDialog(activity) {


    // Selectable background images
    private  val imageList= arrayListOf(
        ImageCKBean(R.mipmap.ic_diary_bg1),
        ImageCKBean(R.mipmap.ic_diary_bg2),
        ImageCKBean(R.mipmap.ic_diary_bg3),
        ImageCKBean(R.mipmap.ic_diary_bg4),
        ImageCKBean(R.mipmap.ic_diary_bg5),
        ImageCKBean(R.mipmap.ic_diary_bg6),
    )
    /**
     * The adapter is created in init and stays null before that.
     */
    private var adapter: DiaryCKAdapter? = null
    /**
     * This field is public, so callers can assign it directly or through the setter.
     */
    var lisenter: OnSelectClickListence? = null

    override fun init() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rcv_image).layoutManager = GridLayoutManager(context,3, GridLayoutManager.VERTICAL,false)
        adapter = DiaryCKAdapter()
        findViewById<RecyclerView>(R.id.rcv_image).adapter = adapter
        // Adapter positions line up with imageList, and the click handler below indexes it by
        // position.
        adapter?.setNewInstance(imageList)
        // The listener is read at tap time; if none is set, the dialog still closes.
        adapter?.setOnItemClickListener { adapter, view, position ->
            lisenter?.select(imageList[position])
            dismiss()
        }
    }

    interface OnSelectClickListence {
        fun select(bean: ImageCKBean)
    }

    fun setOnSelectClickListence(listence: OnSelectClickListence) {
        lisenter = listence
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_select_bg_ck
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

}
