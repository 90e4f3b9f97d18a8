/*
 * Drives a drill-down contact directory screen: a breadcrumb list of directory entries and a
 * content list that mixes sub-directories with member rows. loadDirNavigation rebuilds the
 * breadcrumbs from an id path, openDirectory descends one level and navi2SubDirectory jumps back
 * to a breadcrumb. Each publishes the directory's sub-structures and then launches member and
 * count loads. Tree data, selection state and the count lookup come from a ShareContactViewModel
 * that must be attached with addShareViewModel first. Member and count loads each keep one job, so
 * starting a new load cancels the previous one.
 */
package com.ixlevel.whochat.imkit.contact.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevel.whochat.data.network.response.AddressBookTreeData
import com.ixlevel.whochat.data.network.response.ContactMemberData
import com.ixlevel.whochat.data.network.response.DirNaviHomeData
import com.ixlevel.whochat.data.network.response.DirectoryNavigationBean
import com.ixlevel.whochat.imkit.contact.model.UiContact
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.FriendsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactSubViewModel(private val friendsRepository: FriendsRepository) : ViewModel() {

    /**
     * Null until addShareViewModel is called. While null, loadDirNavigation returns without
     * changes, members are all selectable and unselected, and count loads do nothing.
     */
    private var shareViewModel: ShareContactViewModel? = null
    /**
     * Copied into each UiContact when a member load runs, so changing it affects only later loads.
     */
    var memberShowSelectBox = false

    fun addShareViewModel(shareContactViewModel: ShareContactViewModel) {
        this.shareViewModel = shareContactViewModel
    }

    private val _navigationData = MutableStateFlow(ArrayList<DirectoryNavigationBean>())
    val navigationData = _navigationData.asStateFlow()
    /**
     * Holds sub-directory structures followed by UiContact rows, hence the element type Any.
     */
    private val _subDirectoryOrMemberData = MutableStateFlow(ArrayList<Any>())
    val subDirectoryOrMemberData = _subDirectoryOrMemberData.asStateFlow()

    private val _contactMemberCount = MutableStateFlow("")
    val contactMemberCount = _contactMemberCount.asStateFlow()

    fun loadDirNavigation(absoluteIdPath: String) {
        viewModelScope.launch {
            // Segment 0 always becomes the root entry whatever its value, segment 1 is matched
            // against top-level tree nodes, and later segments against the previous entry's
            // structures. For example, "r/A/B" gives root, home A, and sub-directory B inside A. A
            // segment with no match is skipped, and later segments keep searching the last matched
            // entry.
            val splits = absoluteIdPath.split("/")
            // Without a share view model or with an empty tree, neither breadcrumbs nor content
            // are published.
            val treeList = shareViewModel?.treeList ?: return@launch
            if (treeList.isNullOrEmpty()) return@launch
            val newList = ArrayList<DirectoryNavigationBean>()
            var lastNavi: DirectoryNavigationBean? = null
            splits.forEachIndexed { index, id ->
                if (index == 0) {
                    val home = DirectoryNavigationBean.buildRootData("联系人", treeList)
                    newList.add(home)
                    lastNavi = home
                } else if (index == 1) {
                    treeList.firstOrNull { it.structureId == id }?.let {
                        val naviHome = DirectoryNavigationBean.buildHomeData(it)
                        newList.add(naviHome)
                        lastNavi = naviHome
                    }
                } else {
                    lastNavi?.structures?.firstOrNull { it.structureId == id }?.let {
                        val naviSub = DirectoryNavigationBean.buildSubDirData(it)
                        newList.add(naviSub)
                        lastNavi = naviSub
                    }
                }
            }
            _navigationData.update {
                newList
            }
            // Only home (2) and sub-directory (3) entries load content; if the path resolves only
            // to the root, the content list is left as it was.
            lastNavi?.let { last ->
                // 2: home directory, 3: sub directory
                when (last.structureTypeInView) {
                    2 -> {
                        val home = last.data as? DirNaviHomeData
                        home?.data?.let { treeData ->
                            _subDirectoryOrMemberData.update {
                                ArrayList(treeData.structures ?: emptyList())
                            }
                            loadMember(treeData.spaceId, treeData.structureId, treeData.structures ?: emptyList())
                            loadStructureInfo(treeData.spaceId, treeData.structureId)
                        }
                    }

                    3 -> {
                        val subDir = last.data as? AddressBookTreeData.Structure
                        subDir?.let {
                            openDirectoryInfo(subDir)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the chosen entry's content and drops every entry after it. For example, with four
     * entries and position 1, the list shrinks to the first two. A position past the end loads
     * nothing and keeps the whole list.
     */
    fun navi2SubDirectory(position: Int) {
        _navigationData.update {
            val naviData = it.getOrNull(position)
            naviData?.let {
                // 2: home directory, 3: sub directory
                when (naviData.structureTypeInView) {
                    2 -> {
                        val home = naviData.data as? DirNaviHomeData
                        home?.data?.let { treeData ->
                            _subDirectoryOrMemberData.update {
                                ArrayList(treeData.structures ?: emptyList())
                            }
                            loadMember(treeData.spaceId, treeData.structureId, treeData.structures ?: emptyList())
                            loadStructureInfo(treeData.spaceId, treeData.structureId)
                        }
                    }

                    3 -> {
                        val subDir = naviData.data as? AddressBookTreeData.Structure
                        subDir?.let { dir ->
                            _subDirectoryOrMemberData.update {
                                ArrayList(dir.structures ?: emptyList())
                            }
                            loadMember(dir.spaceId, dir.structureId, dir.structures ?: emptyList())
                            loadStructureInfo(dir.spaceId, dir.structureId)
                        }
                    }
                }
            }
            val newNavigationData = it.take(position + 1)
            ArrayList(newNavigationData)
        }
    }

    /**
     * Appends the structure as a new breadcrumb before loading its content.
     */
    fun openDirectory(structure: AddressBookTreeData.Structure) {
        _navigationData.update {
            val newList = ArrayList(it)
            newList.add(DirectoryNavigationBean.buildSubDirData(structure))
            newList
        }
        openDirectoryInfo(structure)
    }

    /**
     * Both branches load members. The member list arrives after the sub-directories emitted here
     * and is shown below them.
     */
    private fun openDirectoryInfo(structure: AddressBookTreeData.Structure) {
        // A leaf directory publishes nothing up front; its content list is replaced only once the
        // member load emits.
        if (structure.structures.isNullOrEmpty()) {
            //如果没有下级部门，则加载成员列表
            loadMember(structure.spaceId, structure.structureId)
            loadStructureInfo(structure.spaceId, structure.structureId)
        } else {
            _subDirectoryOrMemberData.update {
                ArrayList(structure.structures)
            }
            loadMember(structure.spaceId, structure.structureId, structure.structures)
            loadStructureInfo(structure.spaceId, structure.structureId)
        }
    }

    /**
     * Cancelled on each new member load so a slow earlier response cannot overwrite the list of a
     * directory opened later.
     */
    private var memberJob: Job? = null

    private fun loadMember(spaceId: String, structureId: String, folders: List<Any> = emptyList()) {
        memberJob?.cancel()
        memberJob = viewModelScope.launch {
            // A member is unselectable if its uid is among the share view model's default
            // selections, and shown selected if it already appears in the current selection list.
            val userList = fetchUserList(spaceId, structureId).map {
                UiContact(
                    user = it,
                    showSelectBox = memberShowSelectBox,
                    enableSelect = shareViewModel?.defaultSelectIds?.contains(it.uid) != true,
                    isSelect = shareViewModel?.selectList?.value?.any { uContact -> uContact.uid == it.uid } == true
                )
            }.let {
                // Folders come first so members are listed below sub-directories.
                ArrayList<Any>(folders + it)
            }
            _subDirectoryOrMemberData.emit(userList)
        }
    }

    private suspend fun fetchUserList(
        spaceId: String,
        structureId: String
    ): List<ContactMemberData> {
        // Both an error and a null success body become an empty list, so the screen then shows
        // only the folders.
        return withContext(Dispatchers.IO) {
            val result =
                this@ContactSubViewModel.friendsRepository.loadContactMember(spaceId, structureId)
            when (result) {
                is NetworkResult.Success -> result.data ?: ArrayList<ContactMemberData>()
                is NetworkResult.Error -> ArrayList<ContactMemberData>()
            }
        }
    }

    private var structureJob: Job? = null

    /**
     * Cancels any earlier count load; if the share view model is missing or returns null, the
     * previous count stays.
     */
    fun loadStructureInfo(spaceId: String, structureId: String?) {
        structureJob?.cancel()
        structureJob = this@ContactSubViewModel.viewModelScope.launch {
            val structureInfo =
                shareViewModel?.fetchStructureInfo(spaceId, structureId) ?: return@launch
            _contactMemberCount.update {
                structureInfo
            }
        }
    }
}
