/*
 * Tracks the main screen's token state and whether a newer app version is offered. updateSTS asks
 * MainRepository for a token and maps success or error into an AuthStatus, pushed into a StateFlow
 * that observers read as LiveData. getLastApp fetches the latest version record and posts it to
 * version only when it passes the check in verisonValid. Both calls run in viewModelScope, so any
 * pending request is cancelled when the ViewModel is cleared.
 */
package com.ixlevel.whochat.ui.activity.main

import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.dylanc.longan.application
import com.ixlevel.whochat.data.network.dto.STSTokenData
import com.ixlevel.whochat.data.network.dto.VersionData
import com.ixlevel.whochat.network.http.AuthStatus
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.Status
import com.ixlevel.whochat.repository.MainRepository
import com.ixlevel.whochat.repository.MessageRepository
import com.ixlevel.whochat.repository.SessionRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MainViewModel(
    private val mainRepository: MainRepository,
    private val sessionRepository: SessionRepository,
    private val messageRepository: MessageRepository
) : ViewModel() {

    /**
     * Starts from a default AuthStatus, so observers of state see that value before any token
     * request completes.
     */
    private val _state = MutableStateFlow<AuthStatus<STSTokenData>>(
        AuthStatus()
    )
    val state: LiveData<AuthStatus<STSTokenData>> = _state.asLiveData()

    val version = MutableLiveData<VersionData>()

    fun updateSTS(uid: String) {
        viewModelScope.launch {
            when (val result = mainRepository.updateSTSToken(uid)){
                is NetworkResult.Success -> {
                    _state.value = AuthStatus(Status.SUCCESS, result.data)
                }
                is NetworkResult.Error -> {
                    // Error details are dropped: observers get only ERR_OTHER, with no data.
                    _state.value = AuthStatus(Status.ERR_OTHER)
                }
            }
        }
    }

    fun getLastApp() {
        viewModelScope.launch {
            when (val result = mainRepository.getLastAppVersion()){
                is NetworkResult.Success -> {
                    if (verisonValid(result.data)) {
                        // verisonValid returned true, which means data is non-null here, so the !!
                        // cannot throw; postValue hands the value to the main thread.
                        version.postValue(result.data!!)
                    }
                }
                is NetworkResult.Error -> {
                }
            }
        }
    }

    // True when a download is offered and its version code is newer than the installed one
    private fun verisonValid(data: VersionData?) :Boolean {
        if (data != null && !data.downloadUrl.isNullOrEmpty()) {
            // Example: a remote versionCode of 12 against an installed 11 returns true, while
            // equal codes return false; the !! throws if a download URL is present but versionCode
            // is null.
            if (data.versionCode!!.toLong() > PackageInfoCompat.getLongVersionCode(application.packageManager.getPackageInfo(application.packageName,0))) {
                return true
            }
        }
        return false
    }
}
