/*
 * Wraps each external-contact request of ExternalContactApi in apiHanlder, so every method hands
 * back the NetworkResult that apiHanlder builds from the call's outcome. The class keeps no state
 * beyond the injected api, so the methods can be called in any order. Some methods pack their
 * arguments into request DTOs before calling the api.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.AddExternalContactParam
import com.ixlevel.whochat.data.network.dto.AgreeExternalContactParam
import com.ixlevel.whochat.data.network.dto.DelExternalContactParam
import com.ixlevel.whochat.data.network.response.ExternalMemberData
import com.ixlevel.whochat.data.network.response.ExternalMemberInviteData
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.api.ExternalContactApi
import com.ixlevel.whochat.network.http.handler.apiHanlder

/**
 * The api is supplied by the caller; this class only forwards to it.
 */
class ExternalContactRepositoryImpl(val api: ExternalContactApi) : ExternalContactRepository {
    override suspend fun addExternalContact(
        uid: String,
        spaceId: String
    ): NetworkResult<String> {
        // spaceId is passed twice, once as the api's own spaceId argument and once inside the
        // AddExternalContactParam body next to uid.
        return apiHanlder { api.addExternalContact(spaceId = spaceId,
            data = AddExternalContactParam(uid, spaceId)
        ) }
    }

    override suspend fun searchExternalContact(
        hid: String,
        spaceId: String,
        phone: String,
        email: String
    ): NetworkResult<List<ExternalMemberData>> {
        return apiHanlder { api.searchExternalContact(hid, spaceId, phone, email) }
    }

    override suspend fun agreeExternalContactRequest(
        id: String,
        spaceId: String
    ): NetworkResult<List<ExternalMemberData>> {
        // Only the request id goes into the body; spaceId stays a separate api argument.
        return apiHanlder { api.agreeExternalContactRequest(spaceId = spaceId, data = AgreeExternalContactParam(id)) }
    }

    override suspend fun getExternalContactList(spaceId: String): NetworkResult<List<ExternalMemberData>> {
        return apiHanlder { api.getExternalContactList(spaceId = spaceId) }
    }

    override suspend fun getExternalContactInviteList(spaceId: String): NetworkResult<List<ExternalMemberInviteData>> {
        return apiHanlder { api.getExternalContactInviteList(spaceId = spaceId) }
    }

    override suspend fun deleteExternalContact(
        uid: String,
        selfSpaceId: String,
        spaceId: String
    ): NetworkResult<List<DelExternalContactParam>> {
        // The caller's own space, selfSpaceId, becomes the api's spaceId argument, while the body
        // pairs uid with the other space's spaceId.
        return apiHanlder { api.deleteExternalContact(spaceId = selfSpaceId, data = DelExternalContactParam(uid, spaceId)) }
    }
}
