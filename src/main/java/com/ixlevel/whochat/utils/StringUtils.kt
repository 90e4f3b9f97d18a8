/*
 * Cuts a closed index range out of a string, returning the input unchanged when the bounds fall
 * outside it.
 */
package com.ixlevel.whochat.utils

object StringUtils {

    // Removes the characters from start to end, both inclusive
    fun deleteString(str: String, start: Int, end: Int): String {
        if (start < 0 || end > str.length)
            return str

        // Example: deleteString("abcdef", 1, 3) keeps "a" and "ef" and returns "aef".
        var s1 = ""
        if (start > 0) {
            s1 = str.substring(0, start)
        }

        var s2 = ""
        if (end < str.length - 1) {
            s2 = str.substring(end + 1, str.length)
        }

        return "$s1$s2"
    }

}
