/*
 * Loads one user's info for a space and uid through the repository and exposes it as a StateFlow.
 * The flow starts with a default UserInfoData, and each completed load replaces that value.
 */
package com.ixlevel.whochat.ui.activity.contact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevel.whochat.data.network.response.UserInfoData
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.FriendsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ContactMemberDetailViewModel(
    private val friendsRepository: FriendsRepository
) : ViewModel() {
    private val _userInfo = MutableStateFlow(UserInfoData())
    val userInfoData: StateFlow<UserInfoData> = _userInfo.asStateFlow()

    /**
     * Each call launches its own coroutine in viewModelScope, so overlapping calls can finish in
     * any order, and the last one to finish sets the value.
     */
    fun loadAddressBookTree(spaceId: String, uid:String) {
        viewModelScope.launch {
            val result = friendsRepository.loadUserInfo(spaceId, uid)
            when (result) {
                is NetworkResult.Success -> {
                    // A success with null data and an error both store a fresh UserInfoData, so
                    // observers see the same value for a failure as for an empty user.
                    _userInfo.value = result.data ?: UserInfoData()
                }
                is NetworkResult.Error -> {
                    _userInfo.value = UserInfoData()
                }
            }
        }
    }
}
