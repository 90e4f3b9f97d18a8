package com.ixlevel.whochat.data.network.dto

/**
 * 添加应用请求模型
 */
data class AddUseAppParam(
    val appId: String,
    val spaceId: String,
    val orderNum: String,
)
