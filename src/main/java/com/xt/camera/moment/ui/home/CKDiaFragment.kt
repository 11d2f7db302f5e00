/*
 * Shows a loading dialog whose only content is a message taken from a string resource, with
 * ck_txt_apply as the fallback text. show stores the message and cancelable flag, then re-adds the
 * fragment under a tag, and dismiss removes it; both commit with state loss allowed. The isShown
 * flag, guarded by a lock, keeps a second show from adding the fragment while one is already up.
 */
package com.xt.camera.moment.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.xt.camera.moment.R

class CKDiaFragment : DialogFragment() {

    /**
     * The lock belongs to each instance, so it only orders show and dismiss calls made on the same
     * fragment.
     */
    private val DIALOG_LOCK = Any()
    /**
     * Becomes true once an add is committed and false after a successful dismiss; while it is
     * true, show does nothing.
     */
    private var isShown = false
    private var messageResId : Int ?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ck_dialog_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // messageResId is read only here, so show must set it before the view is created; when it
        // is null the default string is used.
        requireView().findViewById<TextView>(R.id.tvMessage).setText(messageResId?.let {getString(it)} ?:
        run {getString(R.string.ck_txt_apply)})
    }

    override fun dismiss() {
        synchronized(DIALOG_LOCK) {
            try {
                // If this throws, isShown stays true, and later show calls are ignored until a
                // dismiss succeeds.
                super.dismissAllowingStateLoss()
                isShown = false
            } catch (e: Exception) {
                isShown = true
            }
        }
    }

    fun show(manager: FragmentManager, @StringRes resId : Int, cancleAble : Boolean = false) {
        messageResId = resId
        setCancelable(cancleAble)
        synchronized(DIALOG_LOCK) {
            if (!isShown) {
                // A pending removal is committed first; commits run later, so isAdded can still be
                // true right after it.
                manager.beginTransaction().remove(this).commitAllowingStateLoss()
                try {
                    if (isAdded()) {
                        // This is the overridden dismiss above, which also resets isShown.
                        dismiss()
                    }
                    if (!isAdded()) {
                        val transaction: FragmentTransaction = manager.beginTransaction()
                        transaction.add(this, "progressDialogFragment")
                        transaction.commitAllowingStateLoss()
                        // The flag is set once the add is queued, before the fragment is actually
                        // attached.
                        isShown = true
                    }
                } catch (e: Exception) {
                    // On failure the flag stays false, so the next show call tries again.
                    isShown = false
                }
            }
        }
    }

    companion object {
        fun newInstance(): CKDiaFragment {
            return CKDiaFragment()
        }
    }
}
