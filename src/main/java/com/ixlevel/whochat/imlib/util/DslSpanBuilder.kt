/*
 * Styling calls for one appended text piece: a click handler with optional underline, text and
 * background colors as strings, and a rounded background.
 */
package com.ixlevel.whochat.imlib.util

import android.view.View

interface DslSpanBuilder {
    fun onClick(
        useUnderLine: Boolean = false,
        onClick: (view: View) -> Unit
    )

    fun setColor(color: String)

    fun setBackgroundColor(color: String)

    // backgroundColor = "#00ff00", textColor = "#ff0000", radius = 5
    fun setRoundBackgroundColor(backgroundColor: String, textColor: String, radius: Int)
}
