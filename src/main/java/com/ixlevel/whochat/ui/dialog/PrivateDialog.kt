/*
 * Shows a consent dialog whose tip text holds two tappable colored links, and reports button and
 * link taps to the caller through integer-coded callbacks. Cancel dismisses and reports 0, while
 * confirm reports 1 but leaves the dialog open for the caller to close. The dialog is 280dp wide
 * and ignores outside taps.
 */
package com.ixlevel.whochat.ui.dialog

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseDialog
import com.ixlevel.whochat.databinding.DialogLayoutPrivateBinding
import com.ixlevel.whochat.imlib.util.buildSpannableString

class PrivateDialog(context: Context) : BaseDialog<DialogLayoutPrivateBinding>(context) {
    /**
     * Receives 0 from the cancel button and 1 from the confirm button.
     */
    private var confirmBlock: ((Int) -> Unit)? = null

    // Receives 0 for the user agreement link, 1 for the privacy policy link
    private var urlClick: ((Int) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_layout_private
    override fun initData() {
        binding!!.btCancel.setOnClickListener {
            dismiss()
            confirmBlock?.invoke(0)
        }
        binding!!.btConfirm.setOnClickListener {
            confirmBlock?.invoke(1)
        }

        // Builds the spannable text on the tip view. Each link segment is colored and reads
        // urlClick only when tapped, so setUrlClick still takes effect if it is called after
        // initData.
        binding!!.privateTip.apply {
            buildSpannableString {
                addText("您可以查看完整版")
                addText("用户协议") {
                    setColor("#6C3DD9")
                    onClick {
                        urlClick?.invoke(0)
                    }
                }
                addText("和")
                addText("隐私政策") {
                    setColor("#6C3DD9")
                    onClick {
                        urlClick?.invoke(1)
                    }
                }
            }
        }
    }

    fun setConfirmBlock(block: (Int) -> Unit): PrivateDialog {
        confirmBlock = block
        return this
    }

    fun setUrlClick(block: (Int) -> Unit): PrivateDialog {
        urlClick = block
        return this
    }

    override fun dialogWidth(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            280f,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    override fun isCancelableOutside(): Boolean {
        return false
    }
}
