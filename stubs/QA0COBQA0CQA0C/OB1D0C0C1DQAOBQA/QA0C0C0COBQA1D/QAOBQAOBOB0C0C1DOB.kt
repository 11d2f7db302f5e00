// Stand-in for the reactive permission requester the home screen uses under this obfuscated
// name: asks for runtime permissions through the fragment and reports once, with whether all
// were granted and whether the system would show a rationale.
package QA0COBQA0CQA0C.OB1D0C0C1DQAOBQA.QA0C0C0COBQA1D

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class QAOBQAOBOB0C0C1DOB(private val fragment: Fragment) {

    /** The answer: [QAOBQAOBOB0C0C1DOB] all granted, [QAQA0C1D_3] a rationale should be shown. */
    class Permission(val QAOBQAOBOB0C0C1DOB: Boolean, val QAQA0C1D_3: Boolean)

    class Request(private val fragment: Fragment, private val permissions: Array<out String>) {
        /** Subscribes: the result is delivered once. */
        fun OBOB0CQAOBOB(onResult: (Permission) -> Unit) {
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
    fun OBOBOB1D(vararg permissions: String) = Request(fragment, permissions)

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
