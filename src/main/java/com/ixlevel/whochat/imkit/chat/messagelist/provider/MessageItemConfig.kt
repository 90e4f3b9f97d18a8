/*
 * Holds display switches for a chat row: name, portrait, centering, warning, send progress,
 * summary with sender, read state and bubble, each mutable with a default.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.provider

data class MessageItemConfig(
    //显示昵称
    var showName: Boolean = false,
    //显示头像
    var showPortrait : Boolean = true,
    //在聊天列表中心域处理消息
    var centerInHorizontal : Boolean = false,
    //显示错误警告
    var showWarning : Boolean = true,
    //显示发送中进度
    var showProgress : Boolean = true,
    //消息预览是否带发送人名称
    var showSummaryWithName : Boolean = true,
    //显示已读状态
    var showReadState : Boolean = false,
    //是否显示内容气泡
    var showContentBubble : Boolean = true
)
