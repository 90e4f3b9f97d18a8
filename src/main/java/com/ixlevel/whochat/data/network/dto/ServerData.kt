/*
 * Pairs a host with a port; the port is held as a String rather than a number.
 */
package com.ixlevel.whochat.data.network.dto

data class ServerData(
    val host: String,
    val port: String
)
