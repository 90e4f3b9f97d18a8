/*
 * Loads a space's contacts in two network steps: it first fetches the friend uid list and then
 * fetches profiles for those uids. Each step's outcome is published as a ContactsStatus through a
 * StateFlow that is exposed as LiveData. A separate call fetches a structure's member total into a
 * String StateFlow. Both calls run in viewModelScope, so they are cancelled when the ViewModel is
 * cleared.
 */
package com.ixlevel.whochat.ui.fragment.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.ixlevel.whochat.data.network.dto.FriendsProfileParam
import com.ixlevel.whochat.data.network.dto.UserProfile
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.contactstatus.ContactsStatus
import com.ixlevel.whochat.network.http.contactstatus.Status
import com.ixlevel.whochat.repository.FriendsRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ContactViewModel constructor(
    private val friendsRepository: FriendsRepository,
) : ViewModel() {

    /**
     * Starts as a default ContactsStatus, and each step replaces the whole value.
     */
    private val _state = MutableStateFlow(ContactsStatus<List<UserProfile>>())
    val state: LiveData<ContactsStatus<List<UserProfile>>> = _state.asLiveData()

    private val _contactMemberCount = MutableStateFlow("")
    val contactMemberCount: StateFlow<String> = _contactMemberCount.asStateFlow()

    fun loadProfiles(spaceId: String) {
        viewModelScope.launch {
            val result = friendsRepository.loadFriendsBySpaceId(spaceId)
            if (result is NetworkResult.Success){
                // SUCCESS_UIDS carries no data and is published before profiles are requested. If
                // uidList is null, the state stays at SUCCESS_UIDS.
                _state.value = ContactsStatus(status = Status.SUCCESS_UIDS)
                result.data?.uidList?.let { _loadProfiles(spaceId, it) }
            }else if (result is NetworkResult.Error){
                _state.value = ContactsStatus(status = Status.ERR_UIDS)
            }
        }
    }

    /**
     * Runs in the caller's coroutine, so profile results always arrive after SUCCESS_UIDS.
     */
    private suspend fun _loadProfiles(spaceId: String, uids: List<String>) {
        val param = FriendsProfileParam(spaceId, uids)
        val result = friendsRepository.loadFriendsProfile(param)
        if (result is NetworkResult.Success){
            // The data is null when the response has no profileList.
            _state.value = ContactsStatus(status = Status.SUCCESS_PROFILES, data = result.data?.profileList)
        }else if (result is NetworkResult.Error){
            _state.value = ContactsStatus(status = Status.ERR_PROFILES)
        }
    }

    fun loadStructureInfo(spaceId:String,structureId:String){
        viewModelScope.launch {
            val result = friendsRepository.loadStructureInfo(spaceId, structureId)
            if (result is NetworkResult.Success){
                _contactMemberCount.update {
                    // A total of 12 becomes "12", and a missing data or total gives "".
                    result.data?.total?.toString() ?: ""
                }
            }else if (result is NetworkResult.Error){
                _contactMemberCount.update {
                    ""
                }
            }
        }
    }

}
