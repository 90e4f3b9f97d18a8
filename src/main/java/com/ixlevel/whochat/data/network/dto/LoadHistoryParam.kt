package com.ixlevel.whochat.data.network.dto

/**
 * Request parameters for loading older messages of the session indicated by [sid].
 */
data class LoadHistoryParam(
    val pageSize: Int, // 消息加载长度
    val sid: String?,
    val timeStamp: String? = null, // 可选，时间戳
    val f: String?,
    val t: String?,
)
