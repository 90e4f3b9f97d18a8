/*
 * Renders message text into a TextView with @-mentions styled in place. The mention map's keys are
 * character offsets into the text, and each value pairs a nickname with a uid. A cursor walks the
 * sorted offsets, adding the plain text before each mention and then the styled nickname. A
 * mention of myselfUid gets white text on a rounded coloured background.
 */
package com.ixlevel.whochat.utils

import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.widget.TextView
import com.ixlevel.whochat.imlib.util.buildSpannableString

object SpanUtils {
    private const val TAG = "SpanUtils"

    // Highlights @-mentions; a mention of the current user gets a rounded background
    fun addTextSpan(
        textView: TextView,
        text: String,
        myselfUid: String?,
        atMap: Map<Int, Pair<String, String>>
    ) {
        Log.d(TAG, " addTextSpan --- buildSpannableString : text = $text, atmap size = ${atMap.size}")
        // Sorting the offsets lets the cursor move only forward; map order does not matter.
        val positionList = atMap.keys.toMutableList()
        positionList.sort()
        var pos = 0
        textView.buildSpannableString {
            for (position in positionList) {
                // The key comes from the map itself, so the lookup is never null.
                val (nickname, uid) = atMap[position]!!

                // Once the cursor has reached the end of the text, any remaining mentions are
                // dropped.
                if (pos > text.length - 1) {
                    break
                }

                // If an offset lies past the end of the text, all remaining text is added first
                // and the mention follows it.
                if (pos < position) {
                    if (position > text.length - 1) {
                        addText(text.substring(pos, text.length))
                    } else {
                        addText(text.substring(pos, position))
                    }
                }

                // With a null or empty myselfUid, every mention takes this plain coloured branch.
                if (myselfUid.isNullOrEmpty() || uid != myselfUid) {
                    addText(nickname) {
                        setColor("#6C3DD9")
                    }
                } else {
                    val nameTrim = nickname.trim()
                    addText(nameTrim) {
                        setColor("#FFFFFF")
                        setRoundBackgroundColor(
                            "#6C3DD9",
                            "#FFFFFF",
                            radius = TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    4f,
                                    Resources.getSystem().displayMetrics
                                ).toInt()
                        )
                    }
                    addText(" ")
                }

                // The nickname replaces its span in the text. For example, with text "hi @Bob x"
                // and a mention at 3 of "@Bob", the cursor moves 0→7 and the tail " x" is added;
                // it advances by the untrimmed length.
                pos = position + nickname.length
            }

            if (pos < text.length) {
                addText(text.substring(pos, text.length))
            }
        }
    }
}
