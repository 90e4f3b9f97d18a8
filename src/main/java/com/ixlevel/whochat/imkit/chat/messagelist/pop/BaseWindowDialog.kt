/*
 * Full-screen, bottom-aligned dialog fragment that wraps a subclass's layout inside a shared frame
 * with a closing toolbar. onCreateView inflates the frame, adds the inner layout, wires the
 * toolbar and back key, and then calls initInnerView and initObserver. onStart sizes the dialog
 * window and also shrinks the host activity's window, saving that window's attributes first.
 * onDismiss restores them and clears the saved flag, so the next onStart saves a fresh copy.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.ixlevel.whochat.R
import com.ixlevel.whochat.databinding.DialogBaseWindowBinding
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.keyboard.util.getScreenHeight2
import com.ixlevel.whochat.imkit.keyboard.util.getStatusBarHeight
import com.ixlevel.whochat.ui.view.OcToolBar

abstract class BaseWindowDialog : DialogFragment() {
    private lateinit var _binding: DialogBaseWindowBinding

    abstract fun getInnerLayout(): Int
    abstract fun initInnerView(innerView: View)
    abstract fun initObserver()

    val toolbar: OcToolBar get() = _binding.toolbar

    /**
     * Copy of the activity window's attributes as they were before the first resize.
     */
    private var activityAttrs = WindowManager.LayoutParams()
    /**
     * Stops later onStart calls, such as after returning from the background, from overwriting the
     * saved copy with the already-shrunk values.
     */
    private var activityAttrsSaved = false

    /**
     * Receives only back-key release events. Return true to consume the event; false leaves the
     * back key to the dialog's own handling.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        val window = requireDialog().window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.decorView.setPadding(0, 0,0, 0)
            window.attributes = window.attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                // dimAmount 0 combined with FLAG_DIM_BEHIND leaves nothing visibly dimmed behind
                // the dialog.
                dimAmount = 0f
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
        }
        // Keep the activity's attributes for onDismiss, then shrink its window to sit below the action bar
        val window2 = requireActivity().window
        val params = window2.attributes
        if (!activityAttrsSaved) {
            activityAttrs.copyFrom(params)
            activityAttrsSaved = true
        }
        params.apply {
            dimAmount = 0f
            gravity = Gravity.BOTTOM
            val ta = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
            val statusBarHeight = getStatusBarHeight(requireContext()).toFloat()
            // Falls back to the status bar height when the theme defines no action bar size.
            val actionBarHeight = ta.getDimension(0, statusBarHeight)
            ta.recycle()
            // Example: a 2400 px screen height, 20 dp = 60 px at density 3, and a 168 px action
            // bar give 2400 - 60 - 168 = 2172 px.
            height = getScreenHeight2(requireContext()) - dp2px(requireContext(), 20) - actionBarHeight.toInt()
        }
        window2.attributes = params
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogBaseWindowBinding.inflate(inflater, container, false)
        // Inflated without attaching, then added explicitly, so the inner root gets layout params
        // from the frame container.
        val innerView = inflater.inflate(getInnerLayout(), _binding.flInnerContainer, false)
        _binding.flInnerContainer.addView(innerView)
        _binding.toolbar.setNavigationImageResource(R.drawable.icon_toolbar_close)
        _binding.toolbar.setNavigationVisibility(View.VISIBLE)
        _binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
        _binding.toolbar.hideLine()
        // Only the KEYCODE_BACK release goes to onBackPressed. The press-down event and all other
        // keys return false and are not consumed.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener if (event.action == KeyEvent.ACTION_UP) {
                    onBackPressed()
                } else false
            }
            return@setOnKeyListener false
        }
        initInnerView(innerView)
        initObserver()
        return _binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Puts back the attributes saved before the first resize.
        requireActivity().window.attributes = activityAttrs
        // Cleared so that a later showing saves the activity's attributes again.
        activityAttrsSaved = false
    }
}
