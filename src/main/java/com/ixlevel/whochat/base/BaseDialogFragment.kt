/*
 * Dialog fragment base that switches to a translucent, title-less full-screen theme unless
 * isFullScreen is overridden to false. It calls setupView once the view exists and hides the soft
 * keyboard when the view is destroyed. showSnackBar posts to the activity's UI thread and drops
 * the message when the fragment is detached, has no view, or the message is null.
 */
package com.ixlevel.whochat.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar

abstract class BaseDialogFragment : DialogFragment() {

    open val isFullScreen: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it runs in onCreate.
        if (isFullScreen) {
            setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    open fun setupView() {

    }

    fun showSnackBar(message: String?) {
        runOnUiThread {
            if (view != null) {
                val view = view ?: return@runOnUiThread
                val textMessage = message ?: return@runOnUiThread
                Snackbar.make(view, textMessage, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    private fun runOnUiThread(runnable: Runnable) {
        // When the fragment is detached nothing is posted, so the runnable never runs.
        if (activity == null || !isAdded) return

        activity?.runOnUiThread(runnable)
    }

    /**
     * 隐藏软键盘
     */
    protected fun hideKeyboard() {
        // This acts only while a view inside the dialog has focus. The dialog window's root view
        // supplies the token.
        if (dialog?.currentFocus != null && dialog != null) {
            val window = dialog?.window
            val socketviewContainer = window?.decorView?.rootView
            val inputMethodManager =
                dialog?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                socketviewContainer?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideKeyboard()
    }
}
