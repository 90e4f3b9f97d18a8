/*
 * Mutable holder for a group index, child index and child count, each defaulting to zero.
 */
package com.ixlevel.whochat.ui.pinnedexpand

data class ExpandGroupIndexEntity(
    var mGroupIndex: Int = 0,
    var mChildIndex: Int = 0,
    var mChildCount: Int = 0
)
