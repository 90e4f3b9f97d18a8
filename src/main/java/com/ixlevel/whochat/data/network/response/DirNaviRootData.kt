package com.ixlevel.whochat.data.network.response

/**
 * Description : 目录导航页 > 主根部门 & 根部门
 */
data class DirNaviRootData(
    val name: String,
    val child: List<AddressBookTreeData>
)
