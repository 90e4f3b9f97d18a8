package com.ixlevel.whochat.data.network.dto

/**
 * 全部AI控制参数
 *
 * @property uid 申请人uid
 * @property spaceId 空间uid
 */
data class AllAiParams(
    val uid:String,
    val spaceId:String,
)
