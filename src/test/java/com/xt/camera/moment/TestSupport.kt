/*
 * Two helpers shared by the tests: a polling wait that keeps running the main looper, and a
 * runtime change to the app's manifest metadata.
 */
package com.xt.camera.moment

import android.os.Looper

import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (requests run on other threads); fails after 10 s. */
fun await(done: () -> Boolean) {
    // Ten seconds in nanoseconds. The final assert checks done() once more, so a condition that
    // becomes true right at the deadline still passes.
    val end = System.nanoTime() + 10_000_000_000
    while (!done() && System.nanoTime() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue(done())
}

/** Sets the manifest's UMENG_CHANNEL, as another build of the app has it. */
fun setChannel(channel: String) {
    val app = RuntimeEnvironment.getApplication()
    // Edits the package info that Robolectric holds, so later metadata reads see the new channel.
    // metaData must already exist on the application info.
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.putString("UMENG_CHANNEL", channel)
}
