// Stand-in for Anko's startActivity<T>() (Anko is not served): starts activity T.
package org.jetbrains.anko

import android.app.Activity
import android.content.Intent

/**
 * Takes no key-value pairs for the intent, unlike Anko's startActivity, which accepts vararg
 * extras.
 */
inline fun <reified T : Activity> Activity.startActivity() = startActivity(Intent(this, T::class.java))
