/*
 * Implements FriendsRepository by running each FriendsApi request inside apiHanlder, so every
 * method returns whatever result apiHanlder builds around that suspended call. Some methods pass
 * the caller's request object through unchanged. The others first pack their loose arguments into
 * a request DTO. The only state is the injected API, so the methods have no required call order.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.AddressBookTreeParam
import com.ixlevel.whochat.data.network.dto.ContactMemberParam
import com.ixlevel.whochat.data.network.dto.FriendsProfileParam
import com.ixlevel.whochat.data.network.dto.SearchContactParam
import com.ixlevel.whochat.data.network.dto.StructuretInfoParam
import com.ixlevel.whochat.data.network.dto.UserInfoParam
import com.ixlevel.whochat.network.http.api.FriendsApi
import com.ixlevel.whochat.network.http.handler.apiHanlder

class FriendsRepositoryImpl(private val friendsApi: FriendsApi) : FriendsRepository {
    override suspend fun loadFriendsBySpaceId(spaceId: String) =
        apiHanlder { friendsApi.loadFriendsBySpace(spaceId) }

    override suspend fun loadFriendsProfile(data: FriendsProfileParam) =
        apiHanlder { friendsApi.loadFriendsProfile(data) }

    override suspend fun loadAddressBookTree(data: AddressBookTreeParam) =
        apiHanlder { friendsApi.loadAddressBookTree(data) }

    /**
     * Arguments go into ContactMemberParam by position, spaceId then structureId, so swapping them
     * here would silently swap the two fields.
     */
    override suspend fun loadContactMember(
        spaceId: String,
        structureId: String
    ) = apiHanlder {
        friendsApi.loadContactMember(
            ContactMemberParam(
                spaceId,
                structureId
            )
        )
    }

    override suspend fun loadUserInfo(
        spaceId: String,
        uid: String
    ) = apiHanlder {
        friendsApi.loadUserInfo(
            UserInfoParam(
                spaceId,
                uid
            )
        )
    }

    /**
     * A null structureId is not checked here; it goes into the request object as it is.
     */
    override suspend fun loadStructureInfo(
        spaceId: String,
        structureId: String?
    ) = apiHanlder {
        friendsApi.loadStructureInfo(
            StructuretInfoParam(
                spaceId,
                structureId
            )
        )
    }

    /**
     * keyword and isAll travel together in one SearchContactParam, after spaceId.
     */
    override suspend fun searchContact(
        spaceId: String,
        keyword: String,
        isAll: Boolean
    ) = apiHanlder {
        friendsApi.searchContact(
            SearchContactParam(
                spaceId,
                keyword,
                isAll
            )
        )
    }


}
