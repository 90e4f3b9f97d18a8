/*
 * Builds one SpannableStringBuilder from text pieces appended in call order. Each addText runs the
 * optional lambda on a fresh DslSpanBuilderImpl, then attaches only the spans it produced, over
 * that piece's range alone. lastIndex carries the end offset from one call to the next. build
 * hands back the same builder, not a copy.
 */
package com.ixlevel.whochat.imlib.util

import android.text.SpannableStringBuilder
import android.text.Spanned

class DslSpannableStringBuilderImpl: DslSpannableStringBuilder {

    private val builder = SpannableStringBuilder()

    var lastIndex = 0

    override fun addText(text: String, method: (DslSpanBuilder.() -> Unit)?) {
        // Ranges are end-exclusive: appending "Hi" and then "you" gives 0..2 and 2..5.
        val startIndex = lastIndex
        builder.append(text)
        // lastIndex 的位置处于新添加内容的下一位
        lastIndex += text.length

        val dslSpanBuilder = DslSpanBuilderImpl().also { method?.invoke(it) }

        dslSpanBuilder.onClickSpan?.let {
            builder.setSpan(it, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Underline is removed unless the lambda asked for it, even on pieces with no click
        // handler.
        if (!dslSpanBuilder.useUnderLine) {
            builder.setSpan(NoUnderlineSpan(), startIndex, lastIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        dslSpanBuilder.foregroundColorSpan?.let {
            builder.setSpan(it, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        dslSpanBuilder.backgroundColorSpan?.let {
            builder.setSpan(it, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        dslSpanBuilder.roundedBackgroundColorSpan?.let {
            builder.setSpan(it, startIndex, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun build() = builder
}
