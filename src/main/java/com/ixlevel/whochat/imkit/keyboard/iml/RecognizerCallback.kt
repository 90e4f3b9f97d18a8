/*
 * Recognizer events: start, partial and final words, integer error codes, and end.
 */
package com.ixlevel.whochat.imkit.keyboard.iml

interface RecognizerCallback {
    fun onResult(word: String)
    fun onError(e: Int)
    fun onStart()
    fun onPartial(word: String)
    fun onEnd()
}
