/*
 * Declares one GET that returns the latest VersionData for the given platform and appType integer
 * codes.
 */
package com.ixlevel.whochat.network.http.api

import com.ixlevel.whochat.data.network.dto.VersionData
import com.ixlevel.whochat.data.network.response.BaseResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface UpdateApi {

    @GET("api/uc/version/latest/info")
    suspend fun checkUpdate(
        @Query("platform") platform: Int,
        @Query("appType") appType: Int
    ): Response<BaseResponse<VersionData>>

}
