package com.ixlevel.whochat.ui.activity.chatbot

import com.ixlevel.whochat.data.network.response.AiChatBean

/**
 * AI列表页-每一项
 */
data class UiAiAssistant(val data: AiChatBean, var isSelected: Boolean = false)
