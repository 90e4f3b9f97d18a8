/*
 * Pairs a contact member with mutable UI flags for showing, enabling and checking its selection
 * box.
 */
package com.ixlevel.whochat.imkit.contact.model

import com.ixlevel.whochat.data.network.response.ContactMemberData

data class UiContact (
    val user: ContactMemberData,
    /**
     * 是否显示选择框
     */
    var showSelectBox: Boolean = false,
    /**
     * 是否可选择
     */
    var enableSelect: Boolean = false,
    /**
     * 是否选中
     */
    var isSelect: Boolean = false
)
