/*
 * Extension helpers that parse a string into a JSONObject and reduce single characters for Chinese
 * text: checking whether a character falls in the basic CJK ideograph range and taking the first
 * letter of its pinyin.
 */
package com.ixlevel.whochat.imlib.util

import org.json.JSONObject
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

import net.sourceforge.pinyin4j.PinyinHelper

fun String.toJSONObject(): JSONObject? {
    if (JSONObject.NULL == this) {
        return null
    }
    var jObj: JSONObject? = null
    try {
        // If parsing fails, the stack trace is printed and null is returned, so callers see null
        // both for bad JSON and for the NULL check above.
        jObj = JSONObject(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return jObj
}

val CHINESE_PATTERN = Pattern.compile("[\\u4E00-\\u9FA5]")

fun Char.isChinese(): Boolean {
    val matcher: Matcher = CHINESE_PATTERN.matcher(
        this.toString().uppercase(
            Locale.ROOT
        )
    )
    return matcher.matches()
}

fun Char.toPinYinLetter(): String {
    val cache: Array<String>? = PinyinHelper.toHanyuPinyinStringArray(this)
    if (cache?.isNotEmpty() == true) {
        // Only the first reading is used, so for a character with several readings the result is
        // the uppercased first letter of whichever reading pinyin4j lists first.
        return cache[0].first().toString().uppercase(Locale.ROOT)
    }
    return ""
}
