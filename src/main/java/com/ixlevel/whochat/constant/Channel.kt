/*
 * Pairs each constant with a string value and text; NULL has both empty.
 */
package com.ixlevel.whochat.constant

enum class Channel(val value: String, val txt: String) {
    BING("9090", "小彬"),
    BARD("9094", "小谷"),
    ZHIPU("9098", "小智"),
    TE("9099","小特"),
    GEMINI("9100", "小吉"),
    LLAMA("9101", "小玛") ,
    NULL("","")
}
