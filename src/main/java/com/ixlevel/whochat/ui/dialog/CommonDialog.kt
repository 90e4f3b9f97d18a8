/*
 * Shows a titled message dialog with confirm and cancel buttons whose optional callbacks the
 * caller attaches through chainable setters. initData fills the texts from the constructor values
 * and wires both buttons, each running its callback and then dismissing. The dialog is 280dp wide
 * and closes on outside taps.
 */
package com.ixlevel.whochat.ui.dialog

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseDialog
import com.ixlevel.whochat.databinding.DialogLayoutCommonBinding

class CommonDialog(
    context: Context,
    val title: String,
    val content: String,
    val confirmText: String? = null,
    val cancelText: String? = null
) : BaseDialog<DialogLayoutCommonBinding>(context) {
    private var cancelClick: (() -> Unit)? = null
    private var confirmClick: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_layout_common
    override fun initData() {
        binding!!.title.text = title
        binding!!.content.text = content
        // A null label leaves the button text from the layout unchanged.
        confirmText?.let { binding!!.btConfirm.text = confirmText }
        cancelText?.let { binding!!.btCancel.text = cancelText }
        binding!!.btCancel.setOnClickListener {
            // The callback runs before dismiss, and a null callback still closes the dialog.
            cancelClick?.invoke()
            dismiss()
        }
        binding!!.btConfirm.setOnClickListener {
            confirmClick?.invoke()
            dismiss()
        }
    }

    fun setCancelClick(click: () -> Unit): CommonDialog {
        cancelClick = click
        return this
    }

    fun setConfirmClick(click: () -> Unit): CommonDialog {
        confirmClick = click
        return this
    }

    override fun dialogWidth(): Int {
        // Converts 280dp to pixels with the system display metrics and truncates the result, e.g.
        // 560 at density 2.0.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            280f,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    override fun isCancelableOutside(): Boolean {
        return true
    }
}
