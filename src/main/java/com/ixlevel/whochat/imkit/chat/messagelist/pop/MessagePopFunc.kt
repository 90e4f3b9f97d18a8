/*
 * Describes one entry of the message menu, with fixed label strings for its name field.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import androidx.annotation.DrawableRes

data class MessagePopFunc(
    val name: String,
    @DrawableRes val resId: Int,
    val isEnabled: Boolean = true,
) {
    companion object {
        const val COPY = "复制"
        const val DELETE = "删除"
        const val REPLAY = "回复"
        const val WITHDRAW = "撤回"
        const val FORWARD = "转发"
        const val MULTI_SELECT = "多选"
    }
}
