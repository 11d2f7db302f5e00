/*
 * Tests the home camera's watermark overlay and shooting modes under native graphics, so saved
 * photos contain real pixels. pick() chooses a watermark from the mode dialog's list. drag() moves
 * the watermark with one down event and one move event. marked() decodes a saved photo and
 * compares the pixel under the watermark's centre with the plain frame. Together they check that
 * single, countdown and continuous shots all carry the mark, that the mark stays inside the
 * preview, that only one mode is selected, and how a refused camera permission is handled.
 */
package com.xt.camera.moment.ui.camera

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.xt.camera.moment.R
import com.xt.camera.moment.model.CKMarkMode

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CKHomeCameraActivityTest {

    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var act: CKHomeCameraActivity
    /**
     * Looked up on every access, so it always refers to the current act.
     */
    private val mark get() = act.findViewById<TextView>(R.id.tv_mark)

    private fun start(grant: Boolean = true) {
        // Granting happens before the activity is built, so onCreate already finds the permission;
        // with grant false the screen is expected to request it.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        act = Robolectric.buildActivity(CKHomeCameraActivity::class.java).setup().get()
    }

    private fun tap(id: Int) {
        act.findViewById<View>(id).performClick()
        looper.idleFor(Duration.ofSeconds(1))
    }

    /**
     * Opens the mode dialog and clicks item pos, then returns the dialog's list so its adapter and
     * rows can be read afterwards.
     */
    private fun pick(pos: Int): RecyclerView {
        tap(R.id.tv_mark_mode)
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        // Fails with a null error if the row at pos has not been laid out.
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        looper.idle()
        return rv
    }

    private fun drag(dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        // The down event is at the origin and the move event is offset by (dx, dy), so the
        // listener sees one move of exactly that distance. drag(30f, 40f) must leave the mark at
        // left 30 and top 40.
        mark.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        mark.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, dx, dy, 0))
        looper.idle()
    }

    /** Whether the saved photo differs from the plain frame at the mark's centre. */
    private fun marked(path: String?): Boolean {
        // The mark's view position is used directly as bitmap coordinates, so the saved photo must
        // match the preview's size and origin.
        val c = File(path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(mark.left + mark.width / 2, mark.top + mark.height / 2)
        // f is the red + green + blue total of the plain frame, 96 + 125 + 139 = 360. A pixel
        // whose total lies between 320 and 400 inclusive counts as unmarked; anything further away
        // counts as marked.
        val f = 96 + 125 + 139
        return abs(Color.red(c) + Color.green(c) + Color.blue(c) - f) > 40
    }

    @Test
    fun markedShotsSingleCountdownContinuousThenRemoved() {
        start()
        // The mark stays GONE until a mode is picked.
        assertEquals(View.GONE, mark.visibility)
        pick(2)
        assertEquals(View.VISIBLE, mark.visibility)
        drag(30f, 40f)
        assertEquals(30, mark.left)
        assertEquals(40, mark.top)

        tap(R.id.tv_shoot)
        val shots = mutableListOf(act.savedUri)
        // After a single shot the preview must be INVISIBLE.
        assertEquals(View.INVISIBLE, act.findViewById<View>(R.id.home_camera_previewView).visibility)

        // With countdown on, one shoot tap and then each of two further simulated seconds yields a
        // new savedUri, three photographs in all.
        tap(R.id.tv_countdown)
        tap(R.id.tv_shoot)
        shots += act.savedUri
        repeat(2) { looper.idleFor(Duration.ofSeconds(1)); shots += act.savedUri }
        assertEquals(3, act.photographTimes)

        // Continuous mode collects shots in imageCache. Tapping done saves them, shows the saved
        // toast, empties the cache and makes the preview visible again.
        tap(R.id.tv_continuous)
        repeat(3) { tap(R.id.tv_shoot) }
        assertEquals(3, act.imageCache.size)
        shots += act.imageCache
        tap(R.id.tv_done)
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        assertTrue(act.imageCache.isEmpty())
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.home_camera_previewView).visibility)
        // Another single shot follows, and switching continuous on again must start with an empty
        // cache.
        tap(R.id.tv_shoot)
        shots += act.savedUri
        tap(R.id.tv_continuous)
        assertTrue(act.imageCache.isEmpty())

        // One single shot, three countdown shots, three continuous shots and one more single shot
        // make 8 distinct paths, so no shot overwrote another.
        assertEquals(8, shots.toSet().size)
        shots.forEach { assertTrue(marked(it)) }

        // The mode dialog is still the latest one. Its off button clears curMode and hides the
        // mark, and the next photo is unmarked at the same spot.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_off).performClick()
        assertNull(act.curMode)
        assertEquals(View.GONE, mark.visibility)
        tap(R.id.tv_shoot)
        assertFalse(marked(act.savedUri))
    }

    @Test
    fun dragStaysInPreviewAndOneModeSelected() {
        start()
        // After picking position 2 and then position 5, only the mode of type 6 is selected, both
        // in the data and in the row views.
        val rv = pick(2)
        pick(5)
        val modes = (rv.adapter as com.xt.camera.moment.adapter.CKMarkAdapter).data
        assertEquals(listOf(6), modes.filter(CKMarkMode::select).map { it.type })
        assertTrue(rv.findViewHolderForAdapterPosition(5)!!.itemView.isSelected)
        assertFalse(rv.findViewHolderForAdapterPosition(2)!!.itemView.isSelected)

        val preview = act.findViewById<View>(R.id.home_camera_previewView)
        // A drag far past the edges is clamped to the preview minus the mark's size. For a 1080
        // wide preview and a 200 wide mark, left becomes 880. curMode's left and top must match
        // the view's.
        drag(5000f, 5000f)
        assertEquals(preview.width - mark.width, act.curMode!!.left)
        assertEquals(preview.height - mark.height, mark.top)
        drag(-5000f, -5000f)
        assertEquals(0, mark.left)
        assertEquals(0, act.curMode!!.top)
    }

    @Test
    fun refusedCameraAsksAgainOrOpensSettings() {
        // The test starts without the grant, so the screen must ask for the camera permission.
        start(grant = false)
        assertTrue(shadowOf(act).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CAMERA))
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED)
        val perms = arrayOf(Manifest.permission.CAMERA)
        // With the default of no rationale, a denial followed by confirming the dialog must open
        // the app's settings page.
        act.onRequestPermissionsResult(1, perms, denied)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(act).nextStartedActivity.action)

        // Once a rationale is to be shown, confirming must ask for the permission again, which is
        // recorded as the REQUEST_PERMISSIONS intent.
        shadowOf(act.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        act.onRequestPermissionsResult(1, perms, denied)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(act).nextStartedActivity.action)
    }
}
