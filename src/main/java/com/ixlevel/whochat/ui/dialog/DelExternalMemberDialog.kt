/*
 * Fragment-based confirmation dialog with confirm and cancel buttons, each of which dismisses the
 * fragment and then runs an optional callback set through chainable setters. onCreateView inflates
 * the binding that setupView wires. onStart styles the window with a transparent status bar and a
 * dimmed background color.
 */
package com.ixlevel.whochat.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils
import com.dylanc.longan.getCompatColor
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseDialogFragment
import com.ixlevel.whochat.databinding.DialogDelExternalMemberBinding

class DelExternalMemberDialog : BaseDialogFragment() {
    /**
     * Assigned in onCreateView, so reading it before inflation, as setupView does, throws.
     */
    private lateinit var binding: DialogDelExternalMemberBinding

    private var onConfirmClick: (() -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null

    override fun setupView() {
        // Outside taps and back presses are ignored, so only the two buttons close the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        binding.btCancel.setOnClickListener {
            dismiss()
            onCancelClick?.invoke()
        }
        binding.btConfirm.setOnClickListener {
            dismiss()
            onConfirmClick?.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDelExternalMemberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // The double-bang throws if the fragment has no dialog window when it starts.
        BarUtils.setStatusBarColor(window!!, Color.TRANSPARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(getCompatColor(R.color.color_000000_35)))
    }

    fun setOnConfirmClick(onConfirmClick: (() -> Unit)?): DelExternalMemberDialog {
        this.onConfirmClick = onConfirmClick
        return this
    }

    fun setOnCancelClick(onCancelClick: (() -> Unit)?): DelExternalMemberDialog {
        this.onCancelClick = onCancelClick
        return this
    }

}
