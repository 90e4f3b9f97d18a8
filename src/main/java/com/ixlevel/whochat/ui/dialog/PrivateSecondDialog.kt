/*
 * Shows a consent prompt that touching outside cannot dismiss. The cancel button exits the whole
 * app, confirm runs the callback given to setConfirmClick, and the two colored links in the body
 * text pass 0 or 1 to the callback given to setUrlClick. Both setters return the dialog so they
 * can be chained. Callbacks are read only when a click happens, so a callback that was never set
 * makes that click do nothing.
 */
package com.ixlevel.whochat.ui.dialog

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseDialog
import com.ixlevel.whochat.databinding.DialogLayoutPrivateSecondBinding
import com.ixlevel.whochat.imlib.util.buildSpannableString

class PrivateSecondDialog(context: Context) : BaseDialog<DialogLayoutPrivateSecondBinding>(context) {

    private var confirmBlock: (() -> Unit)? = null

    /**
     * Receives 0 for the user-agreement link and 1 for the privacy-policy link.
     */
    private var urlClick: ((Int) -> Unit)? = null

    fun setConfirmClick(block: () -> Unit): PrivateSecondDialog {
        confirmBlock = block
        return this
    }

    fun setUrlClick(block: (Int) -> Unit): PrivateSecondDialog {
        urlClick = block
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_private_second
    }

    override fun initData() {

        binding!!.btCancel.setOnClickListener {
            // Declining closes the app instead of only dismissing the dialog.
            AppUtils.exitApp()
        }

        binding!!.btConfirm.setOnClickListener {
            confirmBlock?.invoke()
        }

        binding!!.contextText.buildSpannableString {
            addText("同意")
            addText("用户协议") {
                setColor("#6C3DD9")
                onClick {
                    urlClick?.invoke(0)
                }
            }
            addText("及")
            addText("隐私政策") {
                setColor("#6C3DD9")
                onClick {
                    urlClick?.invoke(1)
                }
            }
            addText("后，OCEG-IM才能为您提供协作服务。")
        }
    }

    override fun isCancelableOutside(): Boolean {
        // With outside touches ignored, the user has to pick one of the two buttons.
        return false
    }
}
