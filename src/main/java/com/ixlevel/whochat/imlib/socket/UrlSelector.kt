package com.ixlevel.whochat.imlib.socket

import com.squareup.moshi.Moshi
import com.ixlevel.whochat.data.network.dto.PushServerData
import com.ixlevel.whochat.repository.SignInRepository
import com.ixlevel.whochat.store.UserInfo
import org.koin.java.KoinJavaComponent.inject

class UrlSelector {
    private val authRepository: SignInRepository by inject(SignInRepository::class.java)
    private val moshi: Moshi by inject(Moshi::class.java)
    /**
     * Copied once at construction, so later changes to the stored push list are not seen.
     */
    private val localList = mutableListOf<String>().apply {
        addAll(UserInfo.instance.pushList.map { "${it.protocol}://${it.host}" })
    }
    private val unAvailableList = mutableListOf<String>()

    suspend fun chooseHost(curUrl: String? = null): String? {
        if (!curUrl.isNullOrEmpty()) {
            unAvailableList.add(curUrl)
        }
        return find()
    }

    private suspend fun find(): String? {
        val localHost = findFromLocal()
        if (!localHost.isNullOrEmpty()) {
            SLogger.d("find host from local; host:$localHost")
            return localHost
        }
        val serverHost = findFromServer()
        SLogger.d("find host from server; host:$serverHost")
        return serverHost
    }

    private fun findFromLocal(): String? {
        for (url in localList) {
            if (!unAvailableList.contains(url)) {
                return url
            }
        }
        return null
    }

    private suspend fun findFromServer(): String? {
        // Clearing the marks makes local URLs eligible again. With local [a, b], chooseHost(a)
        // gives b, chooseHost(b) goes to the server, and chooseHost(c) then gives a.
        unAvailableList.clear()
        fetchPushList().map { "${it.protocol}://${it.host}" }.forEach {
            if (!unAvailableList.contains(it))
                return it
        }
        return null
    }

    private suspend fun fetchPushList() : List<PushServerData> {
        return authRepository.getPushList(UserInfo.instance.uid)
    }

}
