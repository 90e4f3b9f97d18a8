/*
 * Carries a notification text with an operation code and optional group, user-list and inviter
 * fields. buildExtra stores them in extra, and the JSONObject constructor reads them back.
 */
package com.ixlevel.whochat.imlib.model.message

import com.ixlevel.whochat.imlib.model.MessageContent
import org.json.JSONObject

data class NotifyMessage(val content: String, val opt: String,
                         val gid: String? = null,
                         val uidList: List<String>? = null,
                         val inviter: String? = null): MessageContent() {
    constructor(content: String) : this(content, "")
    /**
     * Missing content and opt become empty strings and the other fields null. uidList is split on
     * commas, so an empty list written by buildExtra comes back as a list holding one empty
     * string.
     */
    constructor(extra: JSONObject?) : this(
        content = extra?.opt("content")?.toString() ?: "",
        opt = extra?.opt("opt")?.toString() ?: "",
        gid = extra?.opt("gid")?.toString(),
        uidList = extra?.opt("uidList")?.toString()?.split(","),
        inviter = extra?.opt("inviter")?.toString())

    override fun buildExtra(): JSONObject {
        val extra = JSONObject()
        extra.put("content", content)
        extra.put("opt", opt)
        extra.put("gid", gid)
        extra.put("uidList", uidList?.joinToString(","))
        extra.put("inviter", inviter)
        return extra
    }
}
