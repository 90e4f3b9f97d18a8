/*
 * Fills a session row's title and avatar. A one-to-one session fetches the other user's info. A
 * group session fetches the group, then each member's info. Results go to
 * SessionAdapter.setAvatars along with the row's icon view and holder. Null is passed when the
 * user or group is not found or no member has user info, and the title is then left as it was.
 */
package com.ixlevel.whochat.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.data.local.entity.SessionEntity
import com.ixlevel.whochat.databinding.ItemMessageRoomBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.chat.utils.SessionNameFormat
import com.ixlevel.whochat.imkit.store.GroupInfoManager
import com.ixlevel.whochat.imkit.store.UserInfoManager
import com.ixlevel.whochat.imkit.widget.view.AvatarBean
import com.ixlevel.whochat.store.UserInfo

suspend fun loadSessionAvatars(sessionEntity: SessionEntity, bind: ItemMessageRoomBinding, adapter: SessionAdapter, holder: BaseViewHolder) {
    if (!sessionEntity.isGroup) {
        val userInfo =
            UserInfoManager.instance.getUserInfoAsync((sessionEntity.oppositeId ?: UserInfo.uid))
        if (userInfo != null) {
            // Name first, then phone, else empty.
            bind.chatTitle.text = userInfo.name ?: userInfo.phone ?: ""
            val avatarBeanList = ArrayList<AvatarBean>()
            avatarBeanList.add(AvatarBean(userInfo.name, userInfo.avatarBucketName, userInfo.avatarObjectKey))
            adapter.setAvatars(avatarBeanList.toTypedArray(), bind.icon, holder)
        } else {
            adapter.setAvatars(null, bind.icon, holder)
        }
    } else {
        val groupInfo = GroupInfoManager.instance.getGroupInfoAsync(sessionEntity.sid)
        if (groupInfo == null) {
            adapter.setAvatars(null, bind.icon, holder)
        } else {
            bind.chatTitle.text = SessionNameFormat.getShowName(groupInfo)
            val idList = groupInfo.idList
            // Members without user info are left out of the group avatar
            val set = idList?.mapNotNull { id ->
                IMCenter.instance.userManager.getUserInfoAsync(id)?.let { userInfo ->
                    AvatarBean(
                        userInfo.name,
                        userInfo.avatarBucketName,
                        userInfo.avatarObjectKey
                    )
                }
            }?.toTypedArray()
            // An empty member list and a list where no member resolved both end in the same null
            // avatar as a missing group.
            if (set == null || set.isEmpty()) {
                adapter.setAvatars(null, bind.icon, holder)
            } else {
                adapter.setAvatars(set, bind.icon, holder)
            }
        }
    }
}
