/*
 * Appends text pieces, each optionally styled through a DslSpanBuilder lambda.
 */
package com.ixlevel.whochat.imlib.util

interface DslSpannableStringBuilder {
    fun addText(
        text: String,
        method: (DslSpanBuilder.() -> Unit)? = null
    )
}
