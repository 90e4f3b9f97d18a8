package com.ixlevel.whochat.ui.view.sort

import com.ixlevel.whochat.data.network.response.ExternalMemberData

/**
 * One row of a letter-sorted list. name decides the letter; content is the shown text.
 * letter and isLetter are filled by SortUtil.sortDatas: isLetter marks the first row of a letter
 * group, which shows the letter header.
 */
data class SortBean(
    val name: String,
    var content: String = "",
    var contactMemberData: ExternalMemberData? = null,
    var letter: String = "",
    var isLetter: Boolean = false
)
