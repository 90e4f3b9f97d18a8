package com.ixlevel.whochat.data.network.dto

/**
 * 添加外部联系人参数
 *
 * @property uid 申请人uid
 * @property spaceId 空间ID
 */
data class AddExternalContactParam(
    val uid: String,
    val spaceId: String
)
