/*
 * Implements ServiceAppRepository by passing each call to ServiceAppApi inside apiHanlder, so
 * every method returns a NetworkResult around the API's payload. Most parameters go straight
 * through, but two methods reshape them before the call. The class holds no state beyond the
 * injected API.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.AddUseAppParam
import com.ixlevel.whochat.data.network.dto.AppSsoUrlParam
import com.ixlevel.whochat.data.network.dto.RemoveAppParam
import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData
import com.ixlevel.whochat.data.network.dto.UpdateListParam
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.api.ServiceAppApi
import com.ixlevel.whochat.network.http.handler.apiHanlder

class ServiceAppRepositoryImpl(
    private val serviceAppApi: ServiceAppApi
) : ServiceAppRepository {

    override suspend fun fetchAppTree(
        spaceId: String,
        query: String?
    ): NetworkResult<List<ServiceAppTreeData>> {
        return apiHanlder {
            serviceAppApi.fetchAppTree(spaceId, query)
        }
    }

    override suspend fun fetchUsedApp(spaceId: String): NetworkResult<List<ServiceAppTreeData.AppData>> {
        return apiHanlder {
            serviceAppApi.fetchUsedApp(spaceId)
        }
    }

    override suspend fun getAppSsoUrl(data: AppSsoUrlParam): NetworkResult<String> {
        return apiHanlder {
            // The API takes the app id as a string, so appId is converted with toString here,
            // while spaceId is passed unchanged.
            serviceAppApi.getAppSsoUrl(data.appId.toString(), data.spaceId)
        }
    }

    override suspend fun addUsedApp(data: AddUseAppParam): NetworkResult<String> {
        return apiHanlder {
            serviceAppApi.addUsedApp(data)
        }
    }

    override suspend fun removeUseApp(appId: String, spaceId: String): NetworkResult<String> {
        return apiHanlder {
            // Unlike addUsedApp, which sends its parameter object as it is, removal receives bare
            // ids and packs them into a RemoveAppParam body here.
            serviceAppApi.removeUseApp(RemoveAppParam(appId, spaceId))
        }
    }

    override suspend fun updateList(data: UpdateListParam): NetworkResult<String> {
        return apiHanlder {
            serviceAppApi.updateList(data)
        }
    }
}
