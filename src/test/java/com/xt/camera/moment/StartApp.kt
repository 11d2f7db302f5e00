/*
 * Drives the app under Robolectric from the splash screen to the main screen, stopping at three
 * points to log and picture what is visible. start() walks the flow in order: it shows the consent
 * dialog, taps agree, waits for the splash animation to load, then builds whatever activity the
 * splash launched. show() first idles the main looper so pending posts settle. It then collects
 * visible texts through texts(), renders the activity's decor view into a bitmap, overlays every
 * dialog still showing with drawDialog(), and writes the PNG. Nothing is asserted, so a failure
 * shows only as an exception.
 */
package com.xt.camera.moment

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.xt.camera.moment.ui.splash.SplashActivityZs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

import java.io.File
import java.io.FileOutputStream
import java.time.Duration

import standin.StandInServer

/**
 * The README's start command (not part of the test run): launches the app as a user would,
 * answers the consent dialog, and prints each screen's visible texts and writes a PNG of it to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    /**
     * Created for each test instance; mkdirs() leaves an existing directory in place, so a rerun
     * overwrites screenshots that have the same name.
     */
    private val out = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        StandInServer.start()
        // setup() drives the activity through create, start, resume and visible, so the consent
        // dialog shown during those callbacks is already up when show() runs.
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        show("1-splash-consent", splash)

        // getLatestDialog() is the dialog created most recently, so this relies on the consent
        // dialog being the last one the splash screen made.
        val agree = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agree)
        println("> tap ${agree.text}")
        agree.performClick()
        // One simulated second lets the work queued after agreeing run before the animation view
        // is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Lottie loads the animation off the main thread: take the picture once it is showing.
        val lottie = splash.findViewById<LottieAnimationView>(R.id.lottie_splash_ani)
        // The deadline is wall-clock time of ten seconds. If the composition never loads, the loop
        // just ends and the screenshot is taken anyway.
        val deadline = System.currentTimeMillis() + 10_000
        while (lottie.composition == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        show("2-splash-animation", splash)

        // Two more simulated seconds let the splash start its next screen; nextStartedActivity
        // returns that recorded intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        // Robolectric records the start but does not launch it, so the activity is built from the
        // intent's class name, and the intent is passed so its extras reach the new screen.
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        show("3-main", main)
    }

    private fun show(name: String, activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        // getShownDialogs() also keeps dialogs that were later dismissed, so only those still
        // showing are logged and drawn.
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }
        println("== $name: ${activity.javaClass.simpleName}" + dialogs.joinToString("") { " + " + it.javaClass.simpleName })
        texts(activity.window.decorView).forEach { println("   $it") }
        dialogs.forEach { d -> texts(d.window!!.decorView).forEach { println("   [dialog] $it") } }
        val root = activity.window.decorView
        // The decor view already has its laid-out size from setup(). A zero width or height would
        // make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialogs.forEach { drawDialog(canvas, it, root) }
        val file = File(out, "$name.png")
        // PNG is lossless, so the quality value of 100 has no effect on the file.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${file.path}")
    }

    /**
     * Dialog windows are not part of the activity's view tree, so they are composited by hand.
     * First a translucent black scrim covers the whole screen, then the dialog's decor is drawn
     * centred. For example, a 1080x1920 root with an 800x600 dialog gives an offset of (140, 660).
     */
    private fun drawDialog(canvas: Canvas, dialog: Dialog, root: View) {
        // An alpha of 96 out of 255 darkens the screen by about 38 percent, and each further
        // dialog adds another layer.
        canvas.drawColor(Color.argb(96, 0, 0, 0))
        val decor = dialog.window!!.decorView
        // save() and restore() undo the translation, so the next dialog is positioned from the
        // origin again.
        canvas.save()
        canvas.translate((root.width - decor.width) / 2f, (root.height - decor.height) / 2f)
        decor.draw(canvas)
        canvas.restore()
    }

    /**
     * Walks the tree depth-first in child order, so texts come out in hierarchy order. isShown is
     * false when the view or any ancestor is not visible, so a hidden subtree adds nothing. Blank
     * texts are dropped, and subclasses such as buttons and edit fields count as TextViews.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
