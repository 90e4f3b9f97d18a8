/*
 * Pairs a classify string with an integer order; nothing here sorts by it.
 */
package com.ixlevel.whochat.data.network.response

data class SubClassify(
    val classify: String,
    val order: Int
)
