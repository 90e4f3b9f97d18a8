/*
 * Base for centered dialog fragments whose content comes from a view-binding inflate function
 * passed to the constructor. onCreateView inflates the binding and then calls initView and then
 * initObserver, so subclasses can use binding in both. onStart later sizes the dialog window. A
 * companion extension shows any dialog fragment at once, tagged with its class name.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.ixlevel.whochat.imkit.keyboard.util.getScreenWidth

abstract class BaseDialogFragment<VB: ViewBinding>(val blockBinding: (inflater: LayoutInflater,
                                                             parent: ViewGroup?,
                                                             attachToParent: Boolean) -> VB): DialogFragment() {

    /**
     * Assigned in onCreateView, so reading binding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: VB
    protected val binding get() = _binding

    override fun onStart() {
        super.onStart()
        val window = requireDialog().window
        if (window != null) {
            // A transparent background and zero padding let the bound layout draw its own edges
            // and corners.
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.decorView.setPadding(0, 0,0, 0)
            window.attributes = window.attributes.apply {
                gravity = Gravity.CENTER
                // About 81% of the screen width; for example, a 1080 px screen gives (1080 *
                // 0.81333333).toInt() = 878 px.
                width = (getScreenWidth(requireContext())*0.81333333f).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = blockBinding.invoke(inflater, container, false)
        initView()
        initObserver()
        return _binding.root
    }

    abstract fun initView()

    abstract fun initObserver()

    companion object {
        // Because T is reified, the tag is the simple name of the static type at the call site.
        inline fun <reified T: DialogFragment> T.show(manager: FragmentManager) {
            // showNow commits right away, so the fragment is already in the manager when this
            // returns.
            showNow(manager, T::class.java.simpleName)
        }
    }
}
