/*
 * Carries a select or deselect change for one user, identified by id.
 */
package com.ixlevel.whochat.imkit.contact

import com.ixlevel.whochat.imlib.model.UserInfo

data class SelectEvent(
    val isSelect: Boolean,
    val id: String,
    val data: UserInfo
)
