/*
 * Helpers for the one-to-one chat screen. The first builds a welcome line whose peer name is
 * coloured and opens that user's detail page when tapped. The second resolves the sender of a
 * left-side message to user info and opens the same page. The third is an extension on
 * UserChatActivity that scrolls to the last message whenever the input gains focus. The two
 * suspend functions must run in a coroutine, and the collector keeps that coroutine busy while the
 * focus flow emits.
 */
package com.ixlevel.whochat.imkit.chat

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imlib.model.UserInfo
import com.ixlevel.whochat.imlib.util.DslSpannableStringBuilder
import com.ixlevel.whochat.ui.activity.contact.ContactMemberDetailActivity

/**
 * 单聊欢迎语：对方名字高亮，点击打开对方的详情页
 */
fun buildWelcomeSpannable(userInfo: UserInfo, builder: DslSpannableStringBuilder) {
    builder.addText("这是你与 ")
    // Falls back from name to phone to an empty string, so a user with neither gets an empty
    // clickable span.
    builder.addText(userInfo.name ?: userInfo.phone ?: "") {
        setColor("#6C3DD9")
        // spaceId is read when the name is tapped, not when the text is built.
        onClick { view ->
            ContactMemberDetailActivity.openDetailActivity(
                view.context,
                IMConfig.getInstance().chatConfig.spaceId,
                userInfo
            )
        }
    }
    builder.addText(" 私聊的开始")
}

/**
 * 点击消息左侧头像，打开发送者的详情页；查不到用户信息时不处理
 */
suspend fun handleLeftAvatarClick(uiMessage: UiMessage, activity: Activity) {
    // A message without realFId is ignored.
    val uid = uiMessage.realFId ?: return
    // The lookup may suspend; if no user info comes back, nothing is opened.
    val userInfo = IMCenter.getInstance().userManager.getUserInfoAsync(uid) ?: return
    ContactMemberDetailActivity.openDetailActivity(
        activity,
        IMConfig.getInstance().chatConfig.spaceId,
        userInfo
    )
}

/**
 * 输入框获得焦点（弹出键盘）时，消息列表滚动到最后一条
 */
suspend fun UserChatActivity.userChatInputCollector() {
    // collect does not return while the flow keeps emitting, so the caller's scope decides when
    // this stops.
    binding.ocInput.fouceChangeFlow.collect { hasFocus ->
        val itemCount = binding.recyclerMsg.adapter?.itemCount ?: 0
        // Nothing happens on focus loss, on an empty list or if the list has no
        // LinearLayoutManager. With 12 items, position 11 is placed at offset 0.
        if (hasFocus && itemCount > 0) {
            (binding.recyclerMsg.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                itemCount - 1,
                0
            )
        }
    }
}
