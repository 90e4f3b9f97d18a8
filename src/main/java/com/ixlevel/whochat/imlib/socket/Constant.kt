/*
 * Fixed strings for socket ping and pong messages.
 */
package com.ixlevel.whochat.imlib.socket

const val PING = "PING"
const val PONG = "PONG"
