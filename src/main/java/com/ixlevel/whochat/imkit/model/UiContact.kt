package com.ixlevel.whochat.imkit.model

/**
 * 通用的联系人封装，可以选择
 */
data class UiContact<T>(
    val data: T,
    var showSelectBox: Boolean = false,
    var enableSelect: Boolean = false,
    var isSelect: Boolean = false
) // 是否选择
