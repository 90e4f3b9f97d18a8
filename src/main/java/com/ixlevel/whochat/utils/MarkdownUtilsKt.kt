/*
 * Builds a Markwon renderer with the inline parser and table plugins so Markdown tables render;
 * each call creates a new instance.
 */
package com.ixlevel.whochat.utils

import android.content.Context
import io.noties.markwon.Markwon
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin

fun markwon(context: Context): Markwon {
    return Markwon.builder(context)
        .usePlugin(MarkwonInlineParserPlugin.create())
        .usePlugin(TablePlugin.create(context))
        .build()
}
