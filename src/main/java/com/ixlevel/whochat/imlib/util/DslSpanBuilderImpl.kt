/*
 * Holds the optional spans that the DSL calls choose for one piece of text. Each setter replaces
 * the span it sets, so calling it twice keeps only the last one, and fields left null are not
 * applied. Colors go through Color.parseColor, which throws IllegalArgumentException for a string
 * it cannot parse.
 */
package com.ixlevel.whochat.imlib.util

import android.graphics.Color
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.ixlevel.whochat.utils.stringspan.RadiusBackgroundSpan

/**
 * Collects the spans for one addText call; DslSpannableStringBuilderImpl applies the ones that are
 * set over the added text.
 */
class DslSpanBuilderImpl : DslSpanBuilder {

    var onClickSpan: ClickableSpan? = null

    // No underline unless onClick asks for one
    var useUnderLine = false

    var foregroundColorSpan: ForegroundColorSpan? = null

    var backgroundColorSpan: BackgroundColorSpan? = null

    var roundedBackgroundColorSpan: RadiusBackgroundSpan? = null

    override fun onClick(useUnderLine: Boolean, onClick: (view: View) -> Unit) {
        this.useUnderLine = useUnderLine
        // The lambda receives the clicked widget; ClickableSpan gets clicks only when the TextView
        // uses a movement method such as LinkMovementMethod.
        onClickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick(widget)
            }
        }
    }

    override fun setColor(color: String) {
        foregroundColorSpan = ForegroundColorSpan(Color.parseColor(color))
    }

    override fun setBackgroundColor(color: String) {
        backgroundColorSpan = BackgroundColorSpan(Color.parseColor(color))
    }

    override fun setRoundBackgroundColor(backgroundColor: String, textColor: String, radius: Int) {
        roundedBackgroundColorSpan =
            RadiusBackgroundSpan(Color.parseColor(backgroundColor), Color.parseColor(textColor), radius)
    }
}
