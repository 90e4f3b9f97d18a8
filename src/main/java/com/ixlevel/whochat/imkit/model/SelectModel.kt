package com.ixlevel.whochat.imkit.model

/**
 * 封装的选中的对象
 */
data class SelectModel(
    val id: String,
    val data: Any
)
