/*
 * A lazily created singleton that caches address-book tree lists per space ID in memory. Callers
 * store a list with updateAddressBookTree and read it with getAddressBookTree, which returns null
 * for a space never stored. Nothing is persisted, so the cache starts empty in each process.
 */
package com.ixlevel.whochat.store

import com.ixlevel.whochat.data.network.response.AddressBookTreeData

class AddressBookStructureTreeStore private constructor() {

    companion object {
        /**
         * Created on first access under a lock, so concurrent first calls share one instance.
         */
        @get:JvmName("instance") val instance: AddressBookStructureTreeStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AddressBookStructureTreeStore()
        }
        fun getInstance() = instance

        // 默认的联系人根结构的空间名
        const val defaultRootSpaceName = "联系人"
    }

    /**
     * key 为 spaceId，value 为对应 space 下的联系人结构树列表数据
     */
    val addressBookMap = hashMapOf<String, List<AddressBookTreeData>>()

    /**
     * 通过 spaceId 获取对应 space 下的联系人结构树列表数据
     */
    fun getAddressBookTree(spaceId: String): List<AddressBookTreeData>? {
        return this.addressBookMap[spaceId]
    }

    fun updateAddressBookTree(spaceId: String, list: List<AddressBookTreeData>) {
        this.addressBookMap[spaceId] = list
    }

}
