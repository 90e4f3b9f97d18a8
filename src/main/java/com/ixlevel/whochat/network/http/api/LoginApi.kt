/*
 * Declares sign-in endpoints: checking whether a phone or email is registered, logging in, and
 * fetching push-server entries for a user.
 */
package com.ixlevel.whochat.network.http.api

import com.ixlevel.whochat.data.network.dto.LoginParam
import com.ixlevel.whochat.data.network.dto.PushServerData
import com.ixlevel.whochat.data.network.dto.SignInData
import com.ixlevel.whochat.data.network.response.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginApi {

    /**
     * 查询手机号或邮箱是否被注册
     */
    @GET("api/uc/user/register/check")
    suspend fun registerCheck(@Query("phone") phone: String, @Query("email") email: String): Response<BaseResponse<Boolean>>

    /**
     * Posts LoginParam as JSON and returns SignInData on success.
     */
    @POST("api/uc/user/login")
    suspend fun logIn(@Body param: LoginParam): Response<BaseResponse<SignInData>>

    /**
     * Lists PushServerData entries for the given uid.
     */
    @GET("api/msg/push/list")
    suspend fun getPushList(@Query("uid") uid: String):Response<BaseResponse<List<PushServerData>>>

}
