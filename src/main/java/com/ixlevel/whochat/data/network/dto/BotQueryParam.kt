/*
 * Bot query request pairing the new prompt with earlier history strings.
 */
package com.ixlevel.whochat.data.network.dto

data class BotQueryParam(
    val prompt: String,
    val history: List<String>
)
