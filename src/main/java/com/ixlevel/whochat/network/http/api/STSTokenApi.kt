/*
 * Declares file endpoints: fetching STS credentials for a user and checking whether a file already
 * exists.
 */
package com.ixlevel.whochat.network.http.api

import com.ixlevel.whochat.data.network.dto.FileCheckParam
import com.ixlevel.whochat.data.network.dto.STSTokenData
import com.ixlevel.whochat.data.network.response.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface STSTokenApi {

    /**
     * Returns STSTokenData for the uid, which is sent as a query parameter.
     */
    @GET("api/uc/file/sts")
    suspend fun getSTSToken(@Query("uid") uid: String):Response<BaseResponse<STSTokenData>>

    /**
     * 检查文件是否存在
     */
    @POST("api/uc/file/check/exist")
    suspend fun checkFile(@Body param: FileCheckParam):Response<BaseResponse<String>>

}
