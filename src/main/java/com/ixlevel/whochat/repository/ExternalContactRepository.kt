/*
 * Declares suspending operations for external contacts: listing contacts and pending invites for a
 * space, adding, deleting, accepting a request and searching by hid, phone or email. Each returns
 * a NetworkResult, so callers check for success and read its data themselves.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.DelExternalContactParam
import com.ixlevel.whochat.data.network.response.ExternalMemberData
import com.ixlevel.whochat.data.network.response.ExternalMemberInviteData
import com.ixlevel.whochat.network.http.NetworkResult

interface ExternalContactRepository {

    suspend fun getExternalContactList(spaceId: String): NetworkResult<List<ExternalMemberData>>

    suspend fun getExternalContactInviteList(spaceId: String): NetworkResult<List<ExternalMemberInviteData>>

    suspend fun deleteExternalContact(uid: String, selfSpaceId: String ,spaceId: String): NetworkResult<List<DelExternalContactParam>>

    suspend fun addExternalContact(uid: String, spaceId: String): NetworkResult<String>

    suspend fun agreeExternalContactRequest(id: String, spaceId: String): NetworkResult<List<ExternalMemberData>>

    suspend fun searchExternalContact(hid: String, spaceId: String, phone: String, email: String): NetworkResult<List<ExternalMemberData>>
}
