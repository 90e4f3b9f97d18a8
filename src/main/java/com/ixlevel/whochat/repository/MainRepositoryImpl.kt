/*
 * Implements MainRepository by sending token requests to STSTokenApi and version checks to
 * UpdateApi, each wrapped in apiHanlder.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.VersionData
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.api.STSTokenApi
import com.ixlevel.whochat.network.http.api.UpdateApi
import com.ixlevel.whochat.network.http.handler.apiHanlder

class MainRepositoryImpl(
    private val stsTokenApi: STSTokenApi,
    private val updateApi: UpdateApi
) : MainRepository {
    /**
     * Both values are fixed arguments to checkUpdate, and APP_TYPE is never reassigned here, so
     * every check sends 2 and 0.
     */
    private  val PLATFORM = 2
    private var APP_TYPE = 0

    override suspend fun updateSTSToken(uid: String) =
        apiHanlder { stsTokenApi.getSTSToken(uid) }

    override suspend fun getLastAppVersion(): NetworkResult<VersionData> =
        apiHanlder { updateApi.checkUpdate(PLATFORM, APP_TYPE) }

}
