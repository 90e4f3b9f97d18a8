/*
 * Holds the state for sharing contacts: it loads a space's address book tree and a department's
 * member count over the network and exposes both as StateFlows. It also keeps a list of selected
 * users in step with events emitted to userSelectEvent. All work runs in viewModelScope, so it
 * stops when the ViewModel is cleared. A fetched tree is also copied into treeList and the shared
 * structure store.
 */
package com.ixlevel.whochat.imkit.contact.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixlevel.whochat.data.network.dto.AddressBookTreeParam
import com.ixlevel.whochat.data.network.response.AddressBookTreeData
import com.ixlevel.whochat.data.network.response.StructurePartInfoData
import com.ixlevel.whochat.imkit.contact.SelectEvent
import com.ixlevel.whochat.imlib.model.UserInfo
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.FriendsRepository
import com.ixlevel.whochat.store.AddressBookStructureTreeStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent.inject

class ShareContactViewModel : ViewModel() {
    /**
     * Resolved lazily through Koin on first use.
     */
    private val friendsRepository: FriendsRepository by inject( FriendsRepository::class.java)
    /**
     * Plain copy of the last fetch result. It is cleared whenever a response arrives, so it is
     * empty after an error and holds the returned nodes after a success.
     */
    val treeList = arrayListOf<AddressBookTreeData>()

    /**
     * 部门架构列表
     */
    private val _internalContactList = MutableStateFlow(arrayListOf<AddressBookTreeData>())
    val internalContactList : StateFlow<ArrayList<AddressBookTreeData>> = _internalContactList.asStateFlow()

    /**
     * 部门成员数量
     */
    private val _contactMemberCount = MutableStateFlow("")
    val contactMemberCount: StateFlow<String> = _contactMemberCount.asStateFlow()

    var externalContactEvent :MutableLiveData<Int>? = null
    val userSelectEvent = MutableSharedFlow<SelectEvent>()
    private val _selectList = MutableStateFlow(arrayListOf<UserInfo>())
    val selectList: StateFlow<ArrayList<UserInfo>> = _selectList.asStateFlow()

    //默认选中的
    val defaultSelectIds = arrayListOf<String>()
    init {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime. Events whose data is null or not a UserInfo are
            // ignored. A select adds the data only when no selected member has a uid equal to
            // event.id, and a deselect removes it only when one does, so a repeated select adds
            // nothing.
            userSelectEvent.collect { event ->
                event.data?.let { data ->
                    if (data is UserInfo) {
                        val isAdded = _selectList.value.any { member -> member.uid == event.id }
                        if (event.isSelect) {
                            if (!isAdded) {
                                // Copies into a new list so the state flow gets a new instance
                                // rather than a mutated one that collectors already hold.
                                _selectList.update { ArrayList(it).apply { add(data) } }
                            }
                        } else {
                            if (isAdded) {
                                _selectList.update { ArrayList(it).apply { remove(data) } }
                            }
                        }
                    }
                 }
            }
        }
    }

    /**
     * 加载地址簿
     */
    fun loadAddressBookTree(spaceId : String) {
        viewModelScope.launch {
            // If compareAndSet fails because the list changed while the request was in flight, the
            // whole fetch is repeated so a stale result never overwrites a newer one.
            var retry = true
            while (retry) {
                val oldValue = _internalContactList.value
                val newList = ArrayList<AddressBookTreeData>()
                // A failed request gives null and leaves newList empty, so an error clears the
                // shown tree.
                fetchAddressBookTree(spaceId)?.let {
                    newList.addAll(it)
                }
                retry = !_internalContactList.compareAndSet(oldValue, newList)
            }
        }
    }

    private suspend fun fetchAddressBookTree(spaceId: String): List<AddressBookTreeData>? {
        return when (val result = friendsRepository.loadAddressBookTree(
            AddressBookTreeParam(spaceId)
        )) {
            is NetworkResult.Success -> {
                treeList.clear()
                result.data?.let {
                    // Caches the tree in the shared store under spaceId before returning it.
                    AddressBookStructureTreeStore.instance.updateAddressBookTree(spaceId, it)
                    treeList.addAll(it)
                }
                result.data
            }
            is NetworkResult.Error -> {
                treeList.clear()
                null
            }
        }
    }

    /**
     * 获取部门下的成员数据
     */
    fun loadStructureInfo(spaceId: String, structureId: String?) {
        viewModelScope.launch {
            _contactMemberCount.value = fetchStructureInfo(spaceId, structureId)
        }
    }

    suspend fun fetchStructureInfo(spaceId: String, structureId: String?) : String {
        // Runs the request on the IO dispatcher and returns the total as text: a total of 12 gives
        // "12". An error, any other data type or a null total gives "".
        return withContext(Dispatchers.IO){
            val result = friendsRepository.loadStructureInfo(spaceId, structureId)
            val totalString =
                if (result is NetworkResult.Success && result.data is StructurePartInfoData) {
                    (result.data as StructurePartInfoData).total?.toString() ?: ""
                } else {
                    ""
                }
            totalString
        }
    }

    fun attachExternalEvent(outsideNotifyCount: MutableLiveData<Int>) {
        // Only stores the reference, which stays null until this is called.
        externalContactEvent = outsideNotifyCount
    }

    fun search() {

    }
}
