/*
 * Holds either parsed data or an error with an optional code and message.
 */
package com.ixlevel.whochat.network.http

sealed class NetworkResult<T> {
    class Success<T>(val data: T) : NetworkResult<T>()
    class Error<T>(val code: Int?, val message: String?) : NetworkResult<T>()
}
