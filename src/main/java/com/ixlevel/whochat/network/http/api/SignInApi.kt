/*
 * Declares the endpoints for sending a code, verifying sign-in and deleting the account, each
 * returning a Retrofit Response around a BaseResponse envelope.
 */
package com.ixlevel.whochat.network.http.api

import com.ixlevel.whochat.data.network.dto.CodeSignInParam
import com.ixlevel.whochat.data.network.dto.SignInData
import com.ixlevel.whochat.data.network.dto.UserSignInParam
import com.ixlevel.whochat.data.network.response.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SignInApi {

    @POST("api/uc/user/register/verify")
    suspend fun signIn(@Body data: UserSignInParam
    ): Response<BaseResponse<SignInData>>

    @POST("api/uc/user/send/code")
    suspend fun requestCode(@Body data: CodeSignInParam
    ): Response<BaseResponse<SignInData>>


    /**
     * Takes no parameters or body, so nothing in the call names the account; the payload is typed
     * Any.
     */
    @POST("api/uc/user/delAccount")
    suspend fun deleteAccount(
    ): Response<BaseResponse<Any>>


}
