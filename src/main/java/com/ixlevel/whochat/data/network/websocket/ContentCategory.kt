/*
 * Wraps a single integer cc value as an immutable websocket payload.
 */
package com.ixlevel.whochat.data.network.websocket

data class ContentCategory(
    val cc: Int,
)
