/*
 * Declares the AI chat endpoints: one fetches the bot list with a JSON body, and three upload
 * images to a separate upload host. The 9090 upload sends a string map as JSON and gets a blob URL
 * back in Data. The 9100 and 9094 uploads send multipart forms with a description part and a file
 * part.
 */
package com.ixlevel.whochat.network.http.api

import com.ixlevel.whochat.data.network.dto.AllAiParams
import com.ixlevel.whochat.data.network.response.AI9100FileResp
import com.ixlevel.whochat.data.network.response.AiChatBean
import com.ixlevel.whochat.data.network.response.BaseResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Every path here is an absolute URL, so the base URL of whichever Retrofit instance creates this
 * service is ignored.
 */
interface BotApi {

    /**
     * ai机器人列表
     */
    @POST("https://api.chatbackend.example/api/uc/ai/chat/list")
    suspend fun fetchAiList(@Body params: AllAiParams): Response<BaseResponse<List<AiChatBean>>>

    /**
     * 上传图片9090 kblob
     */
    @POST("https://upload.chatbackend.example/api/fm/ai/chat/upload/kblob")
    suspend fun uploadAiImage9090(@Body params: Map<String, String>):Response<BaseResponse<Data>>

    //-------------ai 图片上传 9100
    @Multipart
    @POST("https://upload.chatbackend.example/api/fm/file/upload")
    suspend fun uploadAiImage9100(
        @Part("description") description: RequestBody,
        @Part file: MultipartBody.Part
    ):Response<BaseResponse<List<AI9100FileResp>>>

    //-------------ai 图片上传 9094
    @Multipart
    @POST("https://upload.chatbackend.example/api/fm/ai/chat/upload/image/9094")
    suspend fun uploadAiImage9094(
        @Part("description") description: RequestBody,
        @Part file: MultipartBody.Part
    ):Response<BaseResponse<String>>

}
