/*
 * Declares suspend operations for a space's service apps: loading the app tree and the used-app
 * list, getting an SSO URL, and adding, removing or updating used apps, all returned as
 * NetworkResult.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.AddUseAppParam
import com.ixlevel.whochat.data.network.dto.AppSsoUrlParam
import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData
import com.ixlevel.whochat.data.network.dto.UpdateListParam
import com.ixlevel.whochat.network.http.NetworkResult

interface ServiceAppRepository {

    /**
     * query may be null; the request is still scoped by spaceId.
     */
    suspend fun fetchAppTree(spaceId: String, query: String?): NetworkResult<List<ServiceAppTreeData>>

    suspend fun fetchUsedApp(spaceId: String): NetworkResult<List<ServiceAppTreeData.AppData>>

    suspend fun getAppSsoUrl(data: AppSsoUrlParam): NetworkResult<String>

    suspend fun addUsedApp(data: AddUseAppParam): NetworkResult<String>

    /**
     * Removal takes raw appId and spaceId, while adding takes a param object.
     */
    suspend fun removeUseApp(appId: String, spaceId: String): NetworkResult<String>

    suspend fun updateList(data: UpdateListParam): NetworkResult<String>

}
