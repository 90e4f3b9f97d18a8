package com.ixlevel.whochat.imkit.widget.view

/**
 *  description : 图片数据Bean类
 */

data class AvatarBean(
    val name: String?,
    val bucket: String?,
    val objKey: String?
)
