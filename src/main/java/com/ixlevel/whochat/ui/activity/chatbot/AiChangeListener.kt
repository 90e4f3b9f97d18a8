/*
 * Callbacks for an AI's enabled state changing and for the selected assistant changing.
 */
package com.ixlevel.whochat.ui.activity.chatbot

import com.ixlevel.whochat.data.network.response.AiChatBean

interface AiChangeListener {
    //指定ai变化
    fun onAiChanged(isCurAi: Boolean, enable: Boolean)

    //选择助手变化
    fun onSelectAiChanged(aiChatBean: AiChatBean)
}
