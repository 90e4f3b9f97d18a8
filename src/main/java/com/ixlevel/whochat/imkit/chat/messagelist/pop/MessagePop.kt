/*
 * Shows popups for the message list through XPopup: a menu anchored to a tapped message view and a
 * confirm dialog. attachShow reuses one MessagePopLayout while a popup is open, swapping in the
 * new message, and drops it on dismissal so the next call builds a fresh one. The shared
 * MessagePop is a lazily created singleton, while showSessionPop is stateless and builds a new
 * dialog each call.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import android.content.Context
import android.view.View

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnCancelListener
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.keyboard.util.getScreenWidth
import com.ixlevel.whochat.imkit.model.UiMessage

import kotlin.LazyThreadSafetyMode

class MessagePop {
    private var messagePopView: MessagePopLayout? = null

    fun attachShow(context: Context, view: View, uiMessage: UiMessage) {
        // An undismissed earlier layout is kept, and only its uiMessage is replaced.
        if (messagePopView == null) {
            messagePopView = MessagePopLayout(context)
        }
        messagePopView?.uiMessage = uiMessage
        XPopup.Builder(context)
            .hasShadowBg(false)
            .isViewMode(true)
            .isCenterHorizontal(true)
            .popupAnimation(PopupAnimation.NoAnimation)
            .isClickThrough(true)
            .atView(view)
            .setPopupCallback(object : BasePopCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                    // Clearing here makes the next attachShow create a new layout instead of
                    // reusing a dismissed one.
                    messagePopView = null
                }
            })
            .asCustom(messagePopView)
            .show()
    }

    companion object {
        /**
         * Created once under a lock; the JvmName gives Java callers instance() besides
         * getInstance().
         */
        @get:JvmName("instance") val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MessagePop()
        }
        fun getInstance() = instance


        fun showSessionPop(
            context: Context,
            title: String,
            content: String,
            cancel: String? = "取消",
            confirm: String = "确认",
            confirmListener: () -> Unit,
            cancelListener: (() -> Unit)? = null,
            onDismissListener: (() -> Unit)? = null
        ) {
            XPopup.Builder(context)
                .hasShadowBg(true)
                .popupWidth(getScreenWidth(context) - dp2px(context, 16 * 6))
                .borderRadius(dp2px(context, 4))
                .setPopupCallback(object : BasePopCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                        super.onDismiss(popupView)
                        onDismissListener?.invoke()
                    }
                })
                .asConfirm(
                    title,
                    content,
                    cancel,
                    confirm,
                    { confirmListener() },
                    if (cancelListener != null) OnCancelListener { cancelListener() } else null,
                    false,
                    R.layout.layout_confirm_dialog
                ).show()
        }
    }
}
