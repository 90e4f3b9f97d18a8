package com.ixlevel.whochat.imlib.util

import android.text.TextPaint
import android.text.style.UnderlineSpan

/*
@ Support clickable and set text without underline
 */
class NoUnderlineSpan: UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // Besides removing the underline, this recolors the text to the link color.
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
