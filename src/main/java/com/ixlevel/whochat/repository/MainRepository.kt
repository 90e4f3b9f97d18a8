/*
 * Declares two suspending network calls: a token refresh by user id and a latest-version lookup,
 * each returning a NetworkResult.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.STSTokenData
import com.ixlevel.whochat.data.network.dto.VersionData
import com.ixlevel.whochat.network.http.NetworkResult

interface MainRepository {
    suspend fun updateSTSToken(uid: String): NetworkResult<STSTokenData>
    suspend fun getLastAppVersion(): NetworkResult<VersionData>
}
