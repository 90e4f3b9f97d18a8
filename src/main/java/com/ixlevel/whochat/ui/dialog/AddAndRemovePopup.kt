/*
 * Shows a white bubble popup without an arrow that offers either an add or a remove action, chosen
 * by isAdd. onCreate sets the label and icon from resources. A tap on the root layout dismisses
 * the popup, then runs the callback stored by setOnClickedListener, which returns the popup so
 * calls can be chained.
 */
package com.ixlevel.whochat.ui.dialog

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.ixlevel.whochat.R

class AddAndRemovePopup(
    context: Context,val isAdd: Boolean
):BubbleAttachPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_add_and_remove
    /**
     * Stays null until setOnClickedListener is called; a tap then only dismisses.
     */
    private var clickBlock: (()->Unit)? = null
    override fun onCreate() {
        super.onCreate()
        setBubbleBgColor(Color.WHITE)
        setBubbleShadowSize(XPopupUtils.dp2px(context, 6.0F))
        setBubbleShadowColor(Color.BLACK)
        setArrowWidth(0)
        setArrowHeight(0)
        val title = if (isAdd) context.getString(R.string.str_dashboard_add) else context.getString(
            R.string.str_dashboard_remove
        )
        val icon = if (isAdd) R.mipmap.dashboard_icon_add else R.mipmap.dashboard_icon_remove
        findViewById<TextView>(R.id.tv).text = title
        findViewById<ImageView>(R.id.icon).setImageResource(icon)
        findViewById<LinearLayout>(R.id.root).setOnClickListener {
            // Dismiss runs before the callback, so the callback runs after the close has been
            // requested.
            dismiss()
            clickBlock?.invoke()
        }
    }

    fun setOnClickedListener(block: (()->Unit)): AddAndRemovePopup {
        clickBlock = block
        return this
    }
}
