/*
 * Pairs a date string with a Long timestamp as an immutable value.
 */
package com.ixlevel.whochat.data.network.websocket

data class ID(val date: String, val timestamp: Long)
