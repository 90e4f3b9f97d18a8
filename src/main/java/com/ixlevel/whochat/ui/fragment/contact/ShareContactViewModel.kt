/*
 * Backs a contact-sharing screen by exposing four read-only StateFlows: the address-book tree
 * list, the directory breadcrumb, the items of the open directory, and that directory's member
 * count. A successful tree request also writes the tree into AddressBookStructureTreeStore, and
 * getAddTreeList reads that cache before requesting the tree again. loadDirNavigation rebuilds the
 * whole breadcrumb from an id path, openDirectory pushes one level, and navi2SubDirectory cuts the
 * breadcrumb back to a tapped level. Each of these refreshes the directory content and the count.
 * Network work runs in viewModelScope, and the flows are replaced with new lists rather than
 * changed in place.
 */
package com.ixlevel.whochat.ui.fragment.contact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevel.whochat.data.network.dto.AddressBookTreeParam
import com.ixlevel.whochat.data.network.iml.IExpandType
import com.ixlevel.whochat.data.network.response.AddressBookGroupData
import com.ixlevel.whochat.data.network.response.AddressBookTreeData
import com.ixlevel.whochat.data.network.response.DirNaviHomeData
import com.ixlevel.whochat.data.network.response.DirectoryNavigationBean
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.FriendsRepository
import com.ixlevel.whochat.store.AddressBookStructureTreeStore
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ShareContactViewModel(
    private val friendsRepository: FriendsRepository
) : ViewModel(){

    /**
     * 通讯录结构列表
     */
    private val _internalContactList = MutableStateFlow<ArrayList<IExpandType>>(arrayListOf())
    val internalContactList: StateFlow<ArrayList<IExpandType>> = _internalContactList.asStateFlow()

    /**
     * 目录导航数据：其中当为首页目录时data为[DirNaviHomeData]
     */
    private val _navigationData = MutableStateFlow<ArrayList<DirectoryNavigationBean>>(arrayListOf())
    val navigationData: StateFlow<ArrayList<DirectoryNavigationBean>> = _navigationData.asStateFlow()

    /**
     * 当前所在文件夹中子目录或成员列表
     */
    private val _subDirectoryOrMemberData = MutableStateFlow<ArrayList<Any>>(arrayListOf())
    /**
     * Holds either the sub-structures of the open directory or the member list returned by
     * loadContactMember, so consumers must check each element's type.
     */
    val subDirectoryOrMemberData: StateFlow<ArrayList<Any>> = _subDirectoryOrMemberData.asStateFlow()

    /**
     * 当前目录总人数
     */
    private val _contactMemberCount = MutableStateFlow<String>("")
    /**
     * An empty string means the count is unknown, either because the request failed or because no
     * total was returned.
     */
    val contactMemberCount: StateFlow<String> = _contactMemberCount.asStateFlow()

    /**
     * Puts the group header first and the tree items after it. On failure the list holds only a
     * header with no children. On success the same items appear both inside the header and flat
     * after it.
     */
    fun loadAddressBookTree(spaceId: String){
        viewModelScope.launch {
            val list = arrayListOf<IExpandType>()
            val data = fetchAddressBookTree(spaceId)

            // 分组标题始终添加，数据为空时使用空列表
            list.add(AddressBookGroupData("联系人", data ?: emptyList()))

            if(data != null)
            {
                list.addAll(data)
            }

            _internalContactList.update { list }
        }
    }

    /**
     * Returns null both on error and when a successful response has no data, and the cache is only
     * written in the second branch when data is present.
     */
    private suspend fun fetchAddressBookTree(spaceId: String): List<AddressBookTreeData>? {
        // 请求成功时同时更新本地缓存的通讯录结构树
        return when (val result = friendsRepository.loadAddressBookTree(
            AddressBookTreeParam(spaceId)
        )) {
            is NetworkResult.Error -> null
            is NetworkResult.Success -> {
                result.data?.let { AddressBookStructureTreeStore.getInstance().updateAddressBookTree(spaceId, it) }

                result.data
            }
        }
    }

    /**
     * 解析传入的组织或目录id路径（比如“100/102/103”），逐级从组织架构数据中构建目录导航，
     * 并打开最后一层目录。
     */
    fun loadDirNavigation(absoluteIdPath: String) {
        viewModelScope.launch {
            // For example, "100/102/103" becomes three ids. Index 0 always produces the root entry
            // and its value is never read. Index 1 is searched among the top-level tree items.
            // Each later id is searched in the structures of the last entry that was found, so an
            // id that cannot be matched is skipped.
            val ids = absoluteIdPath.split("/")
            val navigationList = arrayListOf<DirectoryNavigationBean>()
            val addressTreeList = getAddTreeList()
            // When no tree is available, the method returns here and none of the flows change.
            if(addressTreeList == null || addressTreeList.isEmpty())return@launch

            var rootBean: DirectoryNavigationBean? = null
            ids.forEachIndexed { index, structureId ->
                when (index) {
                    0 -> {
                        rootBean = DirectoryNavigationBean.buildRootData("联系人", addressTreeList)
                        rootBean?.let { navigationList.add(it) }
                    }
                    1 -> {
                        val homeStructure = addressTreeList.find { it.structureId == structureId}
                        homeStructure?.also {
                            rootBean = DirectoryNavigationBean.buildHomeData(it)
                            navigationList.add(rootBean!!)
                        }
                    }
                    else -> {
                        val directoryBean = rootBean?.structures?.find { it.structureId == structureId }
                        directoryBean?.also {
                            rootBean = DirectoryNavigationBean.buildSubDirData(it)
                            navigationList.add(rootBean!!)
                        }
                    }
                }
            }

            // The breadcrumb is published before any content is loaded, replacing the previous one
            // entirely.
            _navigationData.update { navigationList }
            rootBean?.let {
                // 2：首页目录，3：子目录
                when(it.structureTypeInView){
                    2 -> {
                        val data = it.data
                        if (data is DirNaviHomeData) {
                            data.data?.also { homeData ->
                                _subDirectoryOrMemberData.update { ArrayList(homeData.structures ?: emptyList()) }
                                loadStructureInfo(homeData.spaceId, homeData.structureId)
                            }
                        }
                    }
                    3 -> {
                        val data = it.data
                        if (data is AddressBookTreeData.Structure) {
                            openDirectoryInfo(data)
                        }
                    }
                }
            }

        }
    }

    /* 获取组织树|- 如果缓存没有，则请求接口获取*/
    private suspend fun getAddTreeList(): List<AddressBookTreeData>? = suspendCancellableCoroutine { continuation ->
        viewModelScope.launch {
            val list = AddressBookStructureTreeStore.getInstance().getAddressBookTree(IMConfig.getInstance().chatConfig.spaceId)
            if (list != null) {
                continuation.resume(list)
                return@launch
            }
            val spaceId = IMConfig.getInstance().chatConfig.spaceId
            continuation.resume(fetchAddressBookTree(spaceId))
        }
    }

    /**
     * 通过导航面板直接返回
     */
    fun navi2SubDirectory(position: Int) {
        // Reloads content for the entry at position, then keeps entries 0 through position. For
        // example, with four entries, tapping position 1 leaves two. If position is past the end,
        // nothing is reloaded and the list is kept whole.
        _navigationData.update { navigationBeans ->
            navigationBeans.getOrNull(position)?.also {
                when (it.structureTypeInView) {
                    2 -> {
                        val data = it.data
                        if (data is DirNaviHomeData) {
                            data.data?.also { homeData ->
                                _subDirectoryOrMemberData.update { ArrayList(homeData.structures ?: emptyList()) }
                                loadStructureInfo(homeData.spaceId, homeData.structureId)
                            }
                        }
                    }
                    3 -> {
                        val data = it.data
                        if (data is AddressBookTreeData.Structure) {
                            // Unlike openDirectoryInfo, this branch shows the stored
                            // sub-structures even when there are none and never requests members.
                            _subDirectoryOrMemberData.update { ArrayList(data.structures ?: emptyList()) }
                            loadStructureInfo(data.spaceId, data.structureId)
                        }
                    }
                }
            }
            ArrayList(navigationBeans.take(position + 1))
        }
    }

    /**
     * 打开目录：将当前点击的目录添加到目录导航面板，并查看是否存在子目录结构。
     * 如果子目录为空则请求该目录的成员列表；
     * 如果当前存在子目录则展示子目录。
     * 两种情况都会请求该目录的总人数。
     */
    fun openDirectory(structure: AddressBookTreeData.Structure) {
        // Copies the list before adding, so the flow receives a new instance instead of the same
        // mutated object.
        _navigationData.update { navigationList ->
            val navigationBeans = ArrayList(navigationList)
            navigationBeans.add(DirectoryNavigationBean.buildSubDirData(structure))
            navigationBeans
        }


        openDirectoryInfo(structure)

    }

    /**
     * Also called for the last level built by loadDirNavigation. When members are requested, the
     * previous content stays visible until loadMember completes.
     */
    private fun openDirectoryInfo(structure: AddressBookTreeData.Structure) {
        val subDirList = structure.structures
        if (subDirList.isNullOrEmpty()) {
            loadMember(structure.spaceId, structure.structureId)
            loadStructureInfo(structure.spaceId, structure.structureId)
        } else {
            _subDirectoryOrMemberData.update { ArrayList(subDirList) }
            loadStructureInfo(structure.spaceId, structure.structureId)
        }
    }


    /* 请求成员数据*/
    private fun loadMember(spaceId: String, structureId: String) {
        viewModelScope.launch {
            // An error clears the list, so the view shows an empty directory rather than stale
            // members.
            when (val result = friendsRepository.loadContactMember(spaceId, structureId)) {
                is NetworkResult.Error -> {
                    _subDirectoryOrMemberData.update { arrayListOf() }
                }
                is NetworkResult.Success -> {
                    _subDirectoryOrMemberData.update { ArrayList(result.data) }
                }
            }
        }
    }

    /* 请求目录下总人数据*/
    fun loadStructureInfo(spaceId: String, structureId: String?) {
        viewModelScope.launch {
            // Requests are not cancelled when another starts, so whichever response arrives last
            // sets the count.
            when (val result = friendsRepository.loadStructureInfo(spaceId, structureId)) {
                is NetworkResult.Error -> {
                    _contactMemberCount.update { "" }
                }
                is NetworkResult.Success -> {
                    _contactMemberCount.update { result.data?.total?.toString() ?: "" }
                }
            }
        }
    }


    fun search(){

    }
}
