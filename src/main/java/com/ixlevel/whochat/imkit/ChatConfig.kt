/*
 * Holds the chat settings: fixed limits in the companion, plus per-instance tunables and a
 * ProviderManager that the constructor fills with message item providers. Each new ChatConfig
 * builds its own provider set, while the companion values are shared by all instances.
 */
package com.ixlevel.whochat.imkit

import com.ixlevel.whochat.imkit.chat.messagelist.provider.FileMessageItemProvider
import com.ixlevel.whochat.imkit.chat.messagelist.provider.ImageMessageItemProvider
import com.ixlevel.whochat.imkit.chat.messagelist.provider.NotifyMessageProvider
import com.ixlevel.whochat.imkit.chat.messagelist.provider.TextMessageProvider
import com.ixlevel.whochat.imkit.chat.messagelist.provider.VoiceMessageItemProvider
import com.ixlevel.whochat.imkit.model.SessionTab
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imkit.widget.adapter.ProviderManager
import com.ixlevel.whochat.store.UserInfo

class ChatConfig {
    companion object {
        private const val defaultSpaceId = "86001"
        const val OSS_upload_file = "user-file"

        //默认拉取用户历史记录数
        const val DEFAULT_HISTORY_MESSAGE_COUNT = 100

        //语音消息录音最短时间 ms
        const val RECORD_TIME_MIN = (1000).toLong()

        //语音消息录音最长时间 ms
        const val RECORD_TIME_MAX = (60 * 1000).toLong()

        /**
         * This lives in the companion, so it is mutable and shared by every ChatConfig instance;
         * it defaults to off.
         */
        var loadHistoryEnabled = false
    }

    /**
     * This is read from UserInfo on every access, so it follows changes to the current user's
     * space.
     */
    val spaceId: String get() = UserInfo.instance.spaceId

    val messageProvider = ProviderManager<UiMessage>()
    /**
     * Five ratios in ascending order, from 0.5625 (9/16) through 1.0 to about 1.778 (16/9).
     */
    val messageImageRates = arrayListOf(9 / 16.0, 3 / 4.0, 1.0, 4 / 3.0, 16 / 9.0)

    private fun initMessageProvider() {

        messageProvider.apply {
            addProvider(TextMessageProvider())
            addProvider(VoiceMessageItemProvider())
            addProvider(ImageMessageItemProvider())
            addProvider(FileMessageItemProvider())
            addProvider(NotifyMessageProvider())
        }

    }

    /**
     * 语音消息录音实时取值范围 [RECORD_TIME_MIN, RECORD_TIME_MAX]ms
     */
    var voiceRecordTimeLimit = arrayOf(RECORD_TIME_MIN, RECORD_TIME_MAX)

    /**
     * 群成员批量操作时每次操作的最大人数
     */
    var maxMultiPartLimit = 200

    /**
     * 退出群组后，本地是否删除该群记录
     */
    var isDeleteSessionWhenExitSession = true

    /**
     * 被管理员踢出群组后，本地是否删除该群记录
     */
    var isDeleteSessionWhenKickSession = true

    /**
     * 群组被解散后，本地是否删除该群记录
     */
    var isDeleteSessionWhenDisbandSession = true

    var messageDiffTime = 350000


    /**
     * Each tab id equals its index in this array, 0 to 4.
     */
    val sessionTabs = arrayOf(
        SessionTab(0, "全部"),
        SessionTab(1, "未读"),
        SessionTab(2, "@我"),
        SessionTab(3, "频道"),
        SessionTab(4, "群聊"),
    )

    /**
     * The providers are registered here, so the manager is filled before any caller can reach this
     * object.
     */
    init {
        initMessageProvider()
    }
}
