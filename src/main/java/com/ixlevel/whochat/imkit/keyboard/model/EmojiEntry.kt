/*
 * Holds code as underscore-separated hex code points; emoji parses each part in base 16 and joins
 * the resulting characters.
 */
package com.ixlevel.whochat.imkit.keyboard.model

import java.io.Serializable

data class EmojiEntry(
    var code: String
) : Serializable {

    val emoji: String get() {
        var out = ""
        val codeArry = code.split("_")
        codeArry.forEach {
            out += String(Character.toChars(it.toInt(16)))
        }
        return out
    }

}
