/*
 * Models a history response as an Int flag plus a nullable list of message records, each able to
 * carry an Extra metadata block.
 */
package com.ixlevel.whochat.data.network.response

data class LoadHistoryResp(
    val isEnd: Int? = null,
    val messageHistoryList: List<MessageHistory>?
) {
    /**
     * Only f, t, timestamp and uuid are non-nullable, so every record has them; extra defaults to
     * null.
     */
    data class
    MessageHistory(
        val cc: Int?,
        val extra: Extra? = null,
        val f: String,
        val id: String?,
        val message: String?,
        val msgType: Int?,
        val needAck: Boolean?,
        val rid: Int?,
        val s: String?,
        val sid: String?,
        val status: Int?,
        val t: String,
        val timestamp: Long,
        val uuid: String,
        val ref: String?,
    )
    /**
     * Every field is a nullable var, so it can be changed after construction.
     */
    data class Extra(
        var size: String?,
        var name: String?,
        var unit: String?,
        var bucket: String?,
        var objectKey: String?,
        var width: Int?,
        var height: Int?,
        var playtime: String?,
        var timeUnit: String?,
    )
}
