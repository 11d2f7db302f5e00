/*
 * Drives screens, dialogs and helpers under Robolectric and checks their visible results. crop
 * starts the crop screen with a picture whose pixels are known and reports whether it closed and
 * which toast it showed last. The second test records every result in seen, in order, and compares
 * them all at once at the end.
 */
package com.xt.camera.moment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.*
import android.os.*
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.di.viewmodel.addWatermark
import com.xt.camera.moment.dialog.*
import com.xt.camera.moment.model.BigBinder
import com.xt.camera.moment.ui.crop.*
import com.xt.camera.moment.ui.home.CKManageSpaceBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.File

// Parts nothing in the app opens (crop is started with its extras)
@RunWith(RobolectricTestRunner::class)
class StandalonePartsTest {

    /**
     * The Robolectric application, which holds the files and packages the test reads.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Taps a view inside the dialog, found by its id.
     */
    private fun Dialog.tap(id: Int) = findViewById<View>(id).performClick()

    // The square is x 15..75: tile i has colour i + 1 at its centre; red at type 1's corner
    private fun picture() = File(app.filesDir, "p.png").apply {
        // Each tile is 20×20 and its centre is at (25 + 20·column, 10 + 20·row), so tile i has
        // blue value i + 1 there.
        val b = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888)
        for (i in 0..8) b.setPixel(25 + i % 3 * 20, 10 + i / 3 * 20, Color.BLACK + i + 1)
        // Type 1 is expected to cut a centred 72×48 area, which starts at (9, 6): (90 - 72) / 2 =
        // 9 and (60 - 48) / 2 = 6.
        b.setPixel(9, 6, Color.RED)
        outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    private fun crop(type: Int, uri: String) =
        buildActivity(CKCropBaseActivity::class.java, Intent().putExtra("imageUri", uri).putExtra("crop_type", type)).setup().get().run {
            // Runs the pending main-thread work, such as loading the picture, before the save tap.
            shadowOf(Looper.getMainLooper()).idle()
            findViewById<View>(R.id.iv_button_save).performClick()
            isFinishing to ShadowToast.getTextOfLatestToast()
        }

    @Test
    fun cropSavesFramedPartOrNineTilesOrFails() {
        assertEquals(true to "裁剪完成", crop(1, picture()))
        assertEquals(true to "裁剪完成", crop(9, picture()))
        // One picture from type 1 and nine from type 9 make 10 files.
        assertEquals(10, app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.list()!!.size)
        // With this setting, Robolectric fails to decode unreadable data, so "none" gives the
        // failure toast and the screen stays open.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        assertEquals(false to "裁剪失败了", crop(9, "none"))
        // Lays the view out first so the crop has a size to work with.
        val view = CKCropView(app).apply { layout(0, 0, 300, 300); setCropType(9); setImgUris(picture()) }
        // Pixel (10, 10) of each tile is its centre, so tile i keeps colour i + 1.
        assertEquals(List(9) { listOf(20, 20, Color.BLACK + it + 1) }, view.getCrop9Bitmap().map { listOf(it.width, it.height, it.getPixel(10, 10)) })
        view.setCropType(1)
        assertEquals(listOf(72, 48, Color.RED), view.getCropBitmap()!!.run { listOf(width, height, getPixel(0, 0)) })
    }

    @Test
    fun dialogsWatermarkBinderAndManageSpace() {
        // The manifest's manage-space activity is expected to be CKManageSpaceBaseActivity.
        val name = app.packageManager.getApplicationInfo(app.packageName, 0).manageSpaceActivityName
        val screen = buildActivity(Class.forName(name).asSubclass(Activity::class.java)).setup().get()
        val seen = mutableListOf<Any>(name)
        // Runs for "0" and "1", which should show 设备权限 and 存储权限. A show after dismiss is expected
        // to leave the dialog closed.
        for (code in "01") CKPermissionDialog(screen, "$code").run {
            show(); seen += findViewById<TextView>(R.id.tv_permission_name).text
            dismiss(); show(); seen += isShowing
        }
        CKFirstTipDialog(screen).run {
            setDismissListener(object : CKFirstTipDialog.DismissListener { override fun onDismiss() { seen += "tip closed" } })
            // Closing the dialog calls the dismiss listener.
            show(); seen += isShowing; tap(R.id.iv_close)
        }
        CKMarkLocationTipDialog(screen).run { show(); tap(R.id.bt_cancle); seen += isShowing }
        CKMineDeleteDialog(screen).run {
            setOnSelectButtonListener(object : CKMineDeleteDialog.OnSelectQuitListener { override fun sure() { seen += "delete" } })
            show(); tap(R.id.bt_sure); seen += isShowing
        }
        SelectionFormatDialog(screen, "png").run {
            setConfirmListen(object : SelectionFormatDialog.OnClickListen { override fun onClickConfrim(format: String) { seen += format } })
            // The format that was passed in is expected to be hidden. Confirming with nothing
            // picked gives a toast, and after a pick the format is sent and the dialog closes.
            show(); seen += findViewById<View>(R.id.rb_png).isShown
            tap(R.id.tv_confirm); seen += ShadowToast.getTextOfLatestToast()
            tap(R.id.rb_gif); tap(R.id.tv_confirm); seen += isShowing
        }
        val photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)
        // The watermarked result keeps the 40×60 size and is mutable, and the photo passed in is
        // recycled.
        seen.add(addWatermark(screen, photo, "时刻").run { listOf(photo.isRecycled, isMutable, width, height) })
        val bytes = ByteArray(1 shl 20)
        // Reading back from the same Bundle gives the same binder, which still holds the 1 MiB
        // array itself.
        seen += (Bundle().apply { putBinder("b", BigBinder().apply { setBigBinder(bytes) }) }.getBinder("b") as BigBinder).bytes === bytes
        // With an owner activity set, back on this dialog is expected to finish the owner.
        CKPermissionDialog(screen, "0").run { setOwnerActivity(screen); show(); dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) }
        seen += screen.isFinishing
        assertEquals(listOf(CKManageSpaceBaseActivity::class.java.name, "设备权限", false, "存储权限", false, true, "tip closed", false,
            "delete", false, false, "请选择转换格式", "GIF", false, listOf(true, true, 40, 60), true, true), seen)
    }
}
