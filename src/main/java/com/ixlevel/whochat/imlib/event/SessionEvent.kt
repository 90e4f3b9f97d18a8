/*
 * Pairs an action name, such as the companion's session constants, with a payload of any type.
 */
package com.ixlevel.whochat.imlib.event

data class SessionEvent<T>(val action: String, val data: T) {
    companion object {
        const val ActionCreateSession = "create-session" //创建会话
        const val ActionDisbandedSession = "disbanded-session" //解散会话
        const val ActionLeaveSession = "leave-session" //离开会话
    }
}
