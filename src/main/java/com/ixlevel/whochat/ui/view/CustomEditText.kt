/*
 * Edit text that strips styling from the clipboard before it pastes. onTextContextMenuItem
 * intercepts the paste action and rewrites the clipboard content without spans. It then lets the
 * base class perform the paste, which reads the rewritten content.
 */
package com.ixlevel.whochat.ui.view

import android.content.Context
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.ClipboardUtils
import com.ixlevel.whochat.utils.stringspan.RadiusBackgroundSpan

class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatEditText(context, attrs, defStyle) {
    private val SPAN_CLAZZ = arrayListOf<Any>(
        RadiusBackgroundSpan::class.java,
        BackgroundColorSpan::class.java,
        ForegroundColorSpan::class.java
    )

    companion object {
        // 粘贴
        private const val ACTION_PASTE = android.R.id.paste
        // 剪切
        private const val ACTION_CUT = android.R.id.cut
        // 复制
        private const val ACTION_COPY = android.R.id.copy
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == ACTION_PASTE) {
            handleCustomPasteEvent()
        }

        // Every id, paste included, still reaches the base handler, so the actual paste happens
        // here after the clipboard is rewritten.
        return super.onTextContextMenuItem(id)
    }

    /**
     * 处理粘贴逻辑
     * 粘贴时删除@等样式 之后在粘贴到输入框
     */
    private fun handleCustomPasteEvent() {
        val text = ClipboardUtils.getText()
        // plain text carries no spans to strip
        val span = text as? SpannableString ?: return
        // Querying with Any::class.java returns spans of every type, so all styling is removed.
        span.getSpans(0, span.length, Any::class.java).forEach {
            span.removeSpan(it)
        }
        // The unstyled text goes back to the clipboard, where the base paste picks it up.
        ClipboardUtils.copyText(span)
    }
}
