/*
 * Runs one Retrofit call and folds its outcome into a NetworkResult, so only coroutine
 * cancellation escapes as an exception. An HTTP success with a body is judged on the envelope,
 * first by data and then by code. HTTP failures, a missing body, HttpException and any other
 * throwable become Error.
 */
package com.ixlevel.whochat.network.http.handler

import com.ixlevel.whochat.data.network.response.BaseResponse
import com.ixlevel.whochat.network.http.NetworkResult
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

suspend fun <T> apiHanlder(
    execute: suspend () -> Response<BaseResponse<T>>
): NetworkResult<T> {

    return try {
        val response = execute.invoke()
        val baseResponse = response.body()

        if (response.isSuccessful && baseResponse != null) {

            // Non-null data wins whatever the code is, so code 500 with data still yields Success.
            if (baseResponse.data != null) {
                NetworkResult.Success(baseResponse.data)
            } else {
                // 200
                if (baseResponse.code == null || baseResponse.code != 200) {
                    // With no data, only code 200 succeeds; code 401 or a missing code yields
                    // Error(code, message).
                    NetworkResult.Error(baseResponse.code, baseResponse.message)
                } else {
                    // Reached only with null data and code 200, so this Success carries null cast
                    // to T.
                    NetworkResult.Success(baseResponse.data as T)

                }
            }
        } else {
            NetworkResult.Error(response.code(), response.message())
        }

    } catch (throwable: HttpException) {
        NetworkResult.Error(throwable.code(), throwable.message())

    } catch (throwable: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being reported as Error by the
        // Throwable catch below.
        throw throwable

    } catch (throwable: Throwable) {
        NetworkResult.Error(null, throwable.message)

    }

}
