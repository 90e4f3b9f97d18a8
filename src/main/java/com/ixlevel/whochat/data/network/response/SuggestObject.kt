/*
 * Wraps one optional text string, which defaults to null when not supplied.
 */
package com.ixlevel.whochat.data.network.response

data class SuggestObject(
    val text: String? = null
)
