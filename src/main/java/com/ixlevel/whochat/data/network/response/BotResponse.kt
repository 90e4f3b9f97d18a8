/*
 * Carries the reply text, an optional list-of-lists history, a time string and an integer status.
 */
package com.ixlevel.whochat.data.network.response

data class BotResponse(val response: String, val history: List<List<String>>?, val time: String, val status: Int)
