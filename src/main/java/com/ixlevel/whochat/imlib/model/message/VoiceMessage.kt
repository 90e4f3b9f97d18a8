/*
 * Voice message content holding a file path. Duration and time unit are stored as strings in the
 * inherited extra, and each put calls checkExtra before writing.
 */
package com.ixlevel.whochat.imlib.model.message

import com.ixlevel.whochat.imlib.model.MessageContent

data class VoiceMessage(var sdPath: String?) : MessageContent() {
    val duration: Int
        get() {
            return 0
        }


    fun putDuration(dur: String) {
        checkExtra()
        extra!!.put("playtime", dur)
    }

    fun putTimeUnit(s:String){
        checkExtra()
        extra!!.put("timeUnit",s)
    }
}
