package com.ixlevel.whochat.data.network.response

/**
 * Description : 目录导航页 > 首页
 */
data class DirNaviHomeData(
    val data: AddressBookTreeData
)
