/*
 * Request body that asks for the address book tree of one space.
 */
package com.ixlevel.whochat.data.network.dto

data class AddressBookTreeParam(
    val spaceId: String,
)
