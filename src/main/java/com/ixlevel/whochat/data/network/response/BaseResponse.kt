package com.ixlevel.whochat.data.network.response

/**
 * The envelope of every API reply: the server's code and message, and the payload in data.
 */
data class BaseResponse<T>(
    val code: Int?,
    val message: String?,
    val data: T?
)
