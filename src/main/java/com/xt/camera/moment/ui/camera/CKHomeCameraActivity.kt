/*
 * Runs the watermark camera. On a shot it grabs the preview bitmap, draws the placed mark onto it,
 * saves it and shows the saved image in place of the preview. Countdown work runs in a coroutine,
 * and continuous mode collects saved paths in imageCache. The helper classes in this package reach
 * back through savedUri, the cache methods, requireView and requireActivity, and every new shot
 * first makes the preview visible again.
 */
package com.xt.camera.moment.ui.camera

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.xt.camera.moment.R
import com.xt.camera.moment.dialog.CKMarkDialog
import com.xt.camera.moment.dialog.CKPermissionsTipDialog
import com.xt.camera.moment.model.CKMarkMode
import com.xt.camera.moment.ui.base.CKBaseActivity
import com.xt.camera.moment.util.CKFileUtils
import com.xt.camera.moment.util.CKPermissionUtil
import com.xt.camera.moment.util.CKRxUtils

import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The watermark camera: a shot is the preview frame with the mark of [curMode] drawn where it
 * was dragged. Shoot modes: 0 single, 1 countdown ([photographTimes] shots), 2 continuous.
 */
class CKHomeCameraActivity : CKBaseActivity() {

    /**
     * Shots per countdown run; setShootMode sets it to 3 in countdown mode and to 1 otherwise.
     */
    var photographTimes = 1
    /**
     * Path of the last saved image; the saved-image runnable loads it into the result view.
     */
    var savedUri: String? = null
    /**
     * While null, saved shots carry no mark.
     */
    var curMode: CKMarkMode? = null

    /** The current continuous series. */
    val imageCache = mutableListOf<String>()
    private var shootMode = 0
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    private val preview by lazy { findViewById<PreviewView>(R.id.home_camera_previewView) }
    private val mark by lazy { findViewById<TextView>(R.id.tv_mark) }
    private val done by lazy { findViewById<TextView>(R.id.tv_done) }
    /**
     * Built on the first tap of the mark-mode button; removing a mode hides the mark, and choosing
     * one places it.
     */
    private val markDialog by lazy {
        CKMarkDialog(this).apply {
            setOnSelectModeListener(object : CKMarkDialog.OnSelectModeListener {
                override fun onRemoveMode() {
                    curMode = null
                    mark.visibility = View.GONE
                }

                override fun onselectMode(mode: CKMarkMode) {
                    curMode = mode
                    showMark(mode)
                }
            })
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_home_camera

    override fun initV(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        onClick(R.id.tv_mark_mode) { markDialog.show() }
        onClick(R.id.tv_countdown) { setShootMode(1) }
        onClick(R.id.tv_continuous) { setShootMode(2) }
        onClick(R.id.tv_done) { lifecycleScope.launch { saveAndResetContinuous() } }
        onClick(R.id.tv_shoot) {
            if (!CKPermissionUtil.isGran(cameraPermissions, this)) {
                checkAndRequestPermission1(1, false)
            } else if (shootMode == 1) {
                lifecycleScope.launch { captureCountdownPhotos() }
            } else {
                preview.visibility = View.VISIBLE
                // The series length is the next index, so the first continuous shot labels the
                // done button with 1.
                takePictureAndSaveImage(imageCache.size)
            }
        }
    }

    override fun initD() {
        // Asks as soon as the screen is set up; if permission is already granted, nothing is
        // requested.
        checkAndRequestPermission1(1, false)
    }

    private fun onClick(id: Int, block: () -> Unit) =
        CKRxUtils.doubleClick(findViewById(id), object : CKRxUtils.OnEvent {
            override fun onEventClick() = block()
        })

    /** Tapping the selected mode again returns to single shots; leaving ends a continuous series. */
    private fun setShootMode(mode: Int) {
        if (imageCache.isNotEmpty()) CKHomeCameraImageSavedRunnable2(this).run()
        // Example: in countdown mode (1), tapping countdown gives 0, and tapping continuous gives
        // 2.
        shootMode = if (shootMode == mode) 0 else mode
        photographTimes = if (shootMode == 1) 3 else 1
        findViewById<View>(R.id.tv_countdown).isSelected = shootMode == 1
        findViewById<View>(R.id.tv_continuous).isSelected = shootMode == 2
    }

    private fun showMark(mode: CKMarkMode) {
        // The time shown is the moment showMark runs.
        mark.text = mode.title + "\n" + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
        val lp = mark.layoutParams as ViewGroup.MarginLayoutParams
        // Negative stored offsets are clamped, so the mark never starts above or left of its
        // parent's origin.
        lp.leftMargin = maxOf(mode.left, 0)
        lp.topMargin = maxOf(mode.top, 0)
        mark.layoutParams = lp
        mark.visibility = View.VISIBLE
        // The preview's current size goes to the drag listener in mutable holders.
        val w = Ref.IntRef().apply { element = preview.width }
        val h = Ref.IntRef().apply { element = preview.height }
        mark.setOnTouchListener(RefreshMarkTouchListener(w, h, this))
    }

    /**
     * Fragment-style accessors that let the helper classes reach the views and the activity.
     */
    fun requireView(): View = window.decorView

    fun requireActivity(): AppCompatActivity = this

    fun takePictureAndSaveImage(index: Int) {
        // A null frame ends the call with nothing saved and no views changed.
        val frame = preview.getBitmap() ?: return
        if (curMode != null) {
            val canvas = Canvas(frame)
            // Moving the canvas to the mark's offset in its parent makes mark.draw land where the
            // user placed it.
            canvas.translate(mark.left.toFloat(), mark.top.toFloat())
            mark.draw(canvas)
        }
        savedUri = CKFileUtils.saveBitmap(frame, this)
        if (shootMode == 2) {
            // Only continuous mode keeps the path; the button shows index + 1, for example 3 after
            // the third shot.
            imageCache.add(savedUri!!)
            done.text = "完成(${index + 1})"
            done.visibility = View.VISIBLE
        }
        // Runs synchronously on this thread, hiding the preview and loading savedUri into the
        // result image.
        CKHomeCameraImageSavedRunnable1(this).run()
    }

    fun cleanImageCache() {
        imageCache.clear()
    }

    fun initContinuousModelView() {
        Glide.with(this).clear(findViewById<ImageView>(R.id.home_camera_image_show))
        preview.visibility = View.VISIBLE
        done.visibility = View.GONE
    }

    /** Asks for the camera; a refusal is answered in onRequestPermissionsResult. */
    fun checkAndRequestPermission1(type: Int, isShowVideo: Boolean) {
        // type doubles as the request code and comes back in onRequestPermissionsResult.
        if (!CKPermissionUtil.isGran(cameraPermissions, this)) ActivityCompat.requestPermissions(this, cameraPermissions, type)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as from an interrupted request, also passes all(), so no tip appears.
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) return
        // While the system would still ask, the tip asks again (1); otherwise it opens the settings (2).
        val dialog = CKPermissionsTipDialog(this, requestCode)
        dialog.setOnSelectButtonListener(
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, cameraPermissions[0])) {
                ShowPermissionDialog1Listener(1, this, requestCode, false)
            } else {
                ShowPermissionDialog2Listener(2, this, requestCode, false)
            }
        )
        dialog.show()
    }
}
