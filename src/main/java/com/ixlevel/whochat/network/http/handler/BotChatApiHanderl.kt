/*
 * Handles Retrofit calls whose body is not fixed to BaseResponse, and bridges callback-style
 * Operation objects into coroutines. botApiHandler returns the whole body as Success unless it is
 * a BaseResponse with code 500. Missing bodies and exceptions become Error, while cancellation is
 * rethrown. perform suspends for a single callback result. performFlow turns repeated callbacks
 * into a Flow that ends on a null value or an exception.
 */
package com.ixlevel.whochat.network.http.handler

import com.ixlevel.whochat.data.network.response.BaseResponse
import com.ixlevel.whochat.network.http.NetworkResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun <T> botApiHandler(
    execute: suspend () -> Response<T>
): NetworkResult<T> {

    return try {
        val response = execute.invoke()
        val baseResponse = response.body()


        // Retrofit gives a null body for non-2xx responses, so HTTP failures reach the else branch
        // with their HTTP status.
        if (baseResponse != null) {
            var isError = false
            var errorCode = 0
            var errorMessage = ""
            if (baseResponse is BaseResponse<*>) {


                // Only envelope code 500 counts as failure; a BaseResponse with code 401, or any
                // body that is not a BaseResponse, passes through as Success.
                if (baseResponse.code != null && baseResponse.code == 500) {
                    isError = true
                    errorCode = baseResponse.code
                    errorMessage = baseResponse.message ?: ""
                }
            }

            if (isError) {
                NetworkResult.Error(errorCode, errorMessage)

            } else {
                NetworkResult.Success(baseResponse)
            }
        } else {
            NetworkResult.Error(response.code(), response.message())
        }

    } catch (throwable: HttpException) {
        NetworkResult.Error(throwable.code(), throwable.message())

    } catch (throwable: CancellationException) {
        throw throwable

    } catch (throwable: Throwable) {
        NetworkResult.Error(null, throwable.message)

    }

}

// Suspends until the operation reports a single value or an error
suspend fun <T> Operation<T>.perform(): T =
    suspendCoroutine { continuation ->
        performAsync { value, exception ->
            if (exception != null) {
                continuation.resumeWithException(exception)
            } else {
                // A callback with neither a value nor an exception throws NullPointerException
                // here. A second callback throws IllegalStateException, because a continuation
                // resumes only once.
                continuation.resume(value!!)
            }
        }
    }

// Emits the operation's values; a null value closes the flow normally
fun <T> Operation<T>.performFlow(): Flow<T> =
    callbackFlow {
        performAsync { value, exception ->
            when {
                exception != null -> close(exception)
                value == null -> close()
                else -> trySend(value).isSuccess
            }
        }
        // awaitClose holds the flow open until close() runs or the collector stops, then cancels
        // the producer scope. Operation offers no way to stop performAsync, so any later callback
        // meets a closed channel and trySend fails.
        awaitClose { cancel() }
    }
