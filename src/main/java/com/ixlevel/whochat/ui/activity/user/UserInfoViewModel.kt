/*
 * Loads user info from the repository and exposes it as LiveData. It also turns the profile update
 * call into a yes/no result for screens such as UpdateNameActivity.
 */
package com.ixlevel.whochat.ui.activity.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevel.whochat.data.network.dto.UserHeadImageParam
import com.ixlevel.whochat.data.network.response.UserInfoData
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class UserInfoViewModel(
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Starts with an empty UserInfoData, so observers get a value before any load finishes.
     */
    private val _userInfo = MutableStateFlow<UserInfoData>(UserInfoData())
    val userInfoData: LiveData<UserInfoData> = _userInfo.asLiveData()

    fun loadUserInfo(spaceId: String, uid: String) {
        viewModelScope.launch {
            val result = userRepository.loadUserInfo(spaceId, uid)
            // A success with null data and an error both reset the info to an empty UserInfoData.
            // Any other result kind leaves the last value in place.
            when (result) {
                is NetworkResult.Success -> {
                    _userInfo.value = result.data ?: UserInfoData()
                }

                is NetworkResult.Error -> {
                    _userInfo.value = UserInfoData()

                }

                else -> {}
            }
        }
    }

    /**
     * Suspends in the caller's scope and turns the repository result into true only for
     * NetworkResult.Success.
     */
    suspend fun uploadUserHeadImage(params: UserHeadImageParam): Boolean {
        val result = userRepository.uploadUserHeadImage(params)
        return result is NetworkResult.Success
    }

}
