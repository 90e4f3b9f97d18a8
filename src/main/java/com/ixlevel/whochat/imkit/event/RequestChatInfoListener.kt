/*
 * Chat info callbacks; the group one suspends, so it needs a coroutine caller.
 */
package com.ixlevel.whochat.imkit.event

import com.ixlevel.whochat.data.network.response.GroupRespData

interface RequestChatInfoListener {
    fun onGetUserInfo()

    suspend fun onGetGroupInfo(groupData: GroupRespData)
}
