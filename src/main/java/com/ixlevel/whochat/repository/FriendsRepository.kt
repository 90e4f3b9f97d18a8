/*
 * Declares the suspend operations that load friends, profiles, user info, the address-book tree,
 * contact members and structure details, each returning a NetworkResult. Callers must invoke them
 * from a coroutine.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.AddressBookTreeParam
import com.ixlevel.whochat.data.network.dto.FriendsData
import com.ixlevel.whochat.data.network.dto.FriendsProfileData
import com.ixlevel.whochat.data.network.dto.FriendsProfileParam
import com.ixlevel.whochat.data.network.response.AddressBookTreeData
import com.ixlevel.whochat.data.network.response.ContactMemberData
import com.ixlevel.whochat.data.network.response.StructurePartInfoData
import com.ixlevel.whochat.data.network.response.UserInfoData
import com.ixlevel.whochat.network.http.NetworkResult

interface FriendsRepository {
    suspend fun loadFriendsBySpaceId(spaceId: String): NetworkResult<FriendsData>

    suspend fun loadFriendsProfile(data: FriendsProfileParam): NetworkResult<FriendsProfileData>

    suspend fun loadUserInfo(spaceId: String, uid: String): NetworkResult<UserInfoData>

    suspend fun loadAddressBookTree(data: AddressBookTreeParam): NetworkResult<List<AddressBookTreeData>>

    suspend fun loadContactMember(spaceId: String, structureId: String): NetworkResult<List<ContactMemberData>>

    /**
     * isAll is passed through unchanged; its effect on the search is left to the implementation.
     */
    suspend fun searchContact(spaceId: String, keyword: String, isAll: Boolean): NetworkResult<List<ContactMemberData>>

    /**
     * Only this method accepts a null structureId, so implementations must handle that case.
     */
    suspend fun loadStructureInfo(spaceId: String, structureId: String?): NetworkResult<StructurePartInfoData>
}
