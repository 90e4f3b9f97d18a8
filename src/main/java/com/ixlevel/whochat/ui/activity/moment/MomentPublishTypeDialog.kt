/*
 * A bottom dialog for choosing what kind of moment to publish. Only the text option does anything:
 * it opens MomentPublishActivity and closes the dialog. The image and video options have empty
 * click handlers. The binding is created in onCreateView and used by initView, which is called
 * from onViewCreated. onStart sizes the window each time the dialog starts.
 */
package com.ixlevel.whochat.ui.activity.moment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.ixlevel.whochat.R
import com.ixlevel.whochat.databinding.DialogMomentTypeBinding
import com.ixlevel.whochat.imkit.keyboard.util.getScreenHeight

class MomentPublishTypeDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; reading it before that throws.
     */
    private lateinit var binding: DialogMomentTypeBinding

    override fun onStart() {
        super.onStart()
        requireDialog().window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            // FLAG_DIM_BEHIND with dimAmount 0 means the screen behind is not darkened.
            layoutParams.dimAmount = 0F
            layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            layoutParams.windowAnimations = R.style.dialogAnimBottom
            // Replaces the MATCH_PARENT height set above with about a third of the screen: a
            // 2000px screen gives 670px.
            layoutParams.height = (getScreenHeight(requireContext()) * 0.335f).toInt()
            window.attributes = layoutParams
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_moment_type, container, false)
        binding = DialogMomentTypeBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
    }

    private fun initView() {
        binding.viewTypeTxtBg.setOnClickListener {
            startActivity(Intent(requireContext(), MomentPublishActivity::class.java))
            // dismissNow removes the dialog at once, after the new activity has been started.
            dismissNow()
        }
        binding.viewTypeImageBg.setOnClickListener {

        }
        binding.viewTypeVideoBg.setOnClickListener {

        }
    }

    private fun initObserver() {
    }
}
