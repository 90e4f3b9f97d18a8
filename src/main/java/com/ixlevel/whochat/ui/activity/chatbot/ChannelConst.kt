/*
 * Holds a fixed, read-only list of five prompt strings.
 */
package com.ixlevel.whochat.ui.activity.chatbot

val channelPromptList = listOf(
    "如何选择选择合适的大学和专业？",
    "今天天气怎么样？",
    "明天北京到哈尔滨的航班？",
    "如何有效的进行学习？",
    "今天发生了什么大事？"
)
