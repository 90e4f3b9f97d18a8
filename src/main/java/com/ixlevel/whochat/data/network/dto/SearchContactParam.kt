/*
 * Value holder for a contact search: a space id, a keyword and an isAll flag, none nullable.
 */
package com.ixlevel.whochat.data.network.dto

data class SearchContactParam(
    val spaceId: String,
    val keyword: String,
    val isAll: Boolean
)
