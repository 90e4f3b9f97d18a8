/*
 * Loads the external contacts and pending invites for the current user's space through the
 * repository and publishes them to the UI. Before publishing, each entry's name and avatar fields
 * are filled from the IM user manager. Lists go out through LiveData, while search, add and agree
 * results go out through SharedFlows that keep no replay, so only active collectors receive them.
 * Agreeing to an invite adds the returned member to the cached contact list, and deleting a
 * contact removes it, so `isExternalMember` can answer from memory.
 */
package com.ixlevel.whochat.ui.activity.contact

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevel.whochat.data.network.response.ExternalMemberData
import com.ixlevel.whochat.data.network.response.ExternalMemberInviteData
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.ExternalContactRepository
import com.ixlevel.whochat.store.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExternalContactViewModel(val repository: ExternalContactRepository) : ViewModel() {
    /**
     * Both values are read once, when the ViewModel is built, so later changes in `UserInfo` are
     * not seen by this instance.
     */
    private val spaceId = UserInfo.getInstance().spaceId
    private val hid = UserInfo.getInstance().hid
    val externalContactList: MutableLiveData<List<ExternalMemberData>> =
        MutableLiveData<List<ExternalMemberData>>()
    val newExternalList: MutableLiveData<List<ExternalMemberInviteData>> =
        MutableLiveData<List<ExternalMemberInviteData>>()
    private val _searchResult = MutableSharedFlow<List<ExternalMemberData>>()
    val searchResult = _searchResult
    /**
     * A success emits the uid. An error emits "5301" for that code and "" for any other code.
     */
    val addExternalResult = MutableSharedFlow<String>()
    /**
     * A success emits the invite id and an error emits "", so collectors can tell the two apart.
     */
    val agreeResult = MutableSharedFlow<String>()
    val deleteResult = MutableLiveData<Boolean>()
    fun fetchExternalContactList() {
        viewModelScope.launch {
            repository.getExternalContactList(spaceId).run {
                if (this is NetworkResult.Success) {
                    // The names are looked up on the IO dispatcher before posting. A null or empty
                    // response posts an empty list rather than nothing.
                    externalContactList.postValue(convertData2(this.data))
                }
            }
        }
    }

    fun getNewMemberList() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getExternalContactInviteList(spaceId).run {
                if (this is NetworkResult.Success) {
                    newExternalList.postValue(convertData(this.data))
                }
            }
        }

    }

    fun searchExternalMember(phone: String) {
        viewModelScope.launch {
            // Only a success emits. On failure collectors receive nothing, so the UI gets no empty
            // result to show.
            repository.searchExternalContact(hid, spaceId, phone, "").run {
                if (this is NetworkResult.Success) {
                    _searchResult.emit(this.data)
                }
            }
        }
    }

    fun agreeExternalMember(id: String) {
        viewModelScope.launch {
            repository.agreeExternalContactRequest(id, spaceId).run {
                if (this is NetworkResult.Success) {
                    agreeResult.emit(id)
                    withContext(Dispatchers.IO) {
                        // Only the first entry of the response is added. `addMember` skips it if a
                        // contact with the same uid is already cached.
                        this@run.data?.get(0)?.let {
                            addMember(it)
                        }
                    }
                } else if (this is NetworkResult.Error) {
                    agreeResult.emit("")
                }
            }
        }
    }

    fun addExternalContact(uid: String) {
        viewModelScope.launch {
            repository.addExternalContact(uid, spaceId).run {
                if (this is NetworkResult.Success) {
                    addExternalResult.emit(uid)
                } else if (this is NetworkResult.Error) {
                    addExternalResult.emit(if (this.code == 5301) "5301" else "")
                }
            }
        }
    }

    /**
     * The `spaceId` parameter shadows the field, so the delete uses the caller's value and not the
     * current user's space.
     */
    fun deleteExternalMember(uid: String, selfSpaceId: String, spaceId: String) {
        viewModelScope.launch {
            repository.deleteExternalContact(uid, selfSpaceId, spaceId).run {
                if (this is NetworkResult.Success) {
                    // The result is posted before the cached list is updated. An observer reacting
                    // to it may still find the deleted member in `externalContactList.value`.
                    deleteResult.postValue(true)
                    withContext(Dispatchers.IO) {
                        removeMember(uid)
                    }
                } else if (this is NetworkResult.Error) {
                    deleteResult.postValue(false)
                }
            }
        }
    }

    /**
     * The entries are changed in place and the same list is returned. A uid with no user info gets
     * "" for its name and both avatar fields.
     */
    private suspend fun convertData(source: List<ExternalMemberInviteData>?): List<ExternalMemberInviteData> {
        if (source.isNullOrEmpty()) return arrayListOf()
        return withContext(Dispatchers.IO) {
            source.forEach {
                val info = IMCenter.getInstance().userManager.getUserInfoAsync(it.uid)
                it.name = info?.name ?: ""
                it.avatarBucketName = info?.avatarBucketName ?: ""
                it.avatarObjectKey = info?.avatarObjectKey ?: ""
            }
            source
        }
    }

    private suspend fun convertData2(source: List<ExternalMemberData>?): List<ExternalMemberData> {
        if (source.isNullOrEmpty()) return arrayListOf()
        return withContext(Dispatchers.IO) {
            source.forEach {
                val info = IMCenter.getInstance().userManager.getUserInfoAsync(it.uid)
                it.name = info?.name ?: ""
                it.avatarBucketName = info?.avatarBucketName ?: ""
                it.avatarObjectKey = info?.avatarObjectKey ?: ""
            }
            source
        }
    }

    fun addMember(member: ExternalMemberData) {
        viewModelScope.launch {
            // The value is copied, so the list already posted is never changed in place. It only
            // reflects earlier `postValue` calls once they have reached the main thread.
            val list = externalContactList.value?.toMutableList()
            // With no list yet, the member is published alone, after the same user-info lookup
            // as below.
            if (list.isNullOrEmpty()) {
                val tempList = arrayListOf<ExternalMemberData>()
                tempList.addAll(convertData2(listOf(member)))
                externalContactList.postValue(tempList)
                return@launch
            }
            // Duplicates are dropped by uid. For example, with cached list [A, B], adding B
            // changes nothing, while adding C posts [A, B, C].
            for (item in list) {
                if (item.uid == member.uid) {
                    return@launch
                }
            }
            // The same fill-in as `convertData2`, but it runs on the scope's default dispatcher
            // instead of switching to IO.
            val info = IMCenter.getInstance().userManager.getUserInfoAsync(member.uid)
            member.name = info?.name ?: ""
            member.avatarBucketName = info?.avatarBucketName ?: ""
            member.avatarObjectKey = info?.avatarObjectKey ?: ""
            list.add(member)
            externalContactList.postValue(list)
        }
    }

    fun removeMember(uid: String) {
        viewModelScope.launch {
            val list = externalContactList.value?.toMutableList()
            if (list.isNullOrEmpty()) {
                return@launch
            }
            for (item in list) {
                if (item.uid == uid) {
                    // The loop returns right after the removal, which avoids changing the list
                    // while it is still being iterated. Only the first match is removed.
                    list.remove(item)
                    externalContactList.postValue(list)
                    return@launch
                }
            }
        }
    }

    /**
     * Answers synchronously from the cached list, so it returns false until the list has been
     * loaded.
     */
    fun isExternalMember(uid: String): Boolean {
        val list = externalContactList.value?.toMutableList()
        if (list.isNullOrEmpty()) {
            return false
        } else {
            for (item in list) {
                if (item.uid == uid) {
                    return true
                }
            }
            return false
        }
    }
}
