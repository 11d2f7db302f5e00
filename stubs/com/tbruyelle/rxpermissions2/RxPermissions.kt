// Stand-in for RxPermissions (not served), the permission requester the home screen uses: asks
// for runtime permissions through the fragment and reports once, with whether all were granted
// and whether the system would show a rationale.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class RxPermissions(private val fragment: Fragment) {

    /** The answer: [granted] all granted, [shouldShowRequestPermissionRationale] a rationale shows. */
    class Permission(val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)

    /**
     * Where RxPermissions' requestEachCombined returns an RxJava Observable, this stub returns
     * this Request, whose subscribe takes a plain callback and returns nothing.
     */
    class Request(private val fragment: Fragment, private val permissions: Array<out String>) {
        /** Subscribes: the result is delivered once. */
        fun subscribe(onResult: (Permission) -> Unit) {
            val context = fragment.requireContext()
            if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
                onResult(Permission(true, false))
                return
            }
            val requester = RequestFragment()
            requester.permissions = permissions
            requester.onResult = onResult
            fragment.childFragmentManager.beginTransaction().add(requester, TAG).commitNow()
        }
    }

    /** Asks for the permissions. */
    fun requestEachCombined(vararg permissions: String) = Request(fragment, permissions)

    class RequestFragment : Fragment() {
        var permissions: Array<out String> = emptyArray()
        var onResult: ((Permission) -> Unit)? = null

        override fun onStart() {
            super.onStart()
            if (onResult != null) requestPermissions(arrayOf(*permissions), REQUEST_CODE)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            val rationale = permissions.any { shouldShowRequestPermissionRationale(it) }
            val callback = onResult
            onResult = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            callback?.invoke(Permission(granted, rationale))
        }
    }

    companion object {
        private const val TAG = "permission_requester"
        private const val REQUEST_CODE = 42
    }
}
