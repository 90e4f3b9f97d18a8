/*
 * Builds display names for group sessions, using the group's own name or falling back to joining
 * member names looked up from the user manager.
 */
package com.ixlevel.whochat.imkit.chat.utils

import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.model.GroupInfo

object SessionNameFormat {
    suspend fun ids2DefaultName(ids: List<String>?):String {
        if (ids == null){
            return ""
        }
        return ids
            .mapNotNull {id->
                val userInfo = IMCenter.getInstance().userManager.getUserInfoAsync(id)
                // Falls back to phone, and a user with neither value, or with no info, is dropped
                // from the list.
                userInfo?.name ?: userInfo?.phone
            }
            .joinToString("、")
    }

    suspend fun getShowName(groupInfo: GroupInfo): String {
        val name = groupInfo.name
        // Both a null and an empty group name trigger the member-name fallback.
        if (name.isNullOrEmpty()){
            return ids2DefaultName(groupInfo.idList)
        }
        return name
    }
}
