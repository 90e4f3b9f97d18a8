/*
 * Models a two-level tree in which categories hold optional app lists and a usage description sits
 * at the root.
 */
package com.ixlevel.whochat.data.network.dto

data class ServiceAppTreeData(
    val useDesc: String,
    val appCategoryList: List<AppCategoryData>?
) {
    data class AppCategoryData(
        val appCategoryId: Int,
        val categoryName: String,
        val appList: List<AppData>?
    )

    /**
     * isMyApp is the only mutable field; it defaults to 0 and may also be null.
     */
    data class AppData(
        val appId: Int,
        val appName: String,
        val iconUrl: String,
        val appUrl: String,
        val status: Int?,
        var isMyApp: Int? = 0
    )
}
