/*
 * Settings row holding an Int icon, tile text and a reassignable click callback.
 */
package com.ixlevel.whochat.data.items

data class SettingItemData(
    val icon: Int,
    val tile: String,
    var onItemClick: () -> Unit)
