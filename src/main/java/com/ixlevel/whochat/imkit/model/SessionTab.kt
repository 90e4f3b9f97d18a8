/*
 * Pairs a tab's integer type with a name that can be changed later.
 */
package com.ixlevel.whochat.imkit.model

data class SessionTab(
    val type: Int,
    var name: String
)
