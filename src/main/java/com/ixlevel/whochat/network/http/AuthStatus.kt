/*
 * Pairs a request Status, starting at IDLE, with optional result data.
 */
package com.ixlevel.whochat.network.http

data class AuthStatus<T>(val status: Status = Status.IDLE, val data: T? = null)
