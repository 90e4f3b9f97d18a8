/*
 * Keeps a cached list of AI entries from AiChatRepository, the currently selected entry, and
 * listeners that hear about selection and list changes. A shared instance is built lazily in the
 * companion, and its init block hooks into IMCenter's user status listeners. On login the list is
 * refetched on an IO coroutine; on logout the selection and cache are cleared. getAiListAsync
 * fetches on demand when the cache is null or empty and otherwise returns a copy. Every write to
 * aiList happens inside synchronized(this) on the AiManager instance.
 */
package com.ixlevel.whochat.ui.activity.chatbot

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixlevel.whochat.R
import com.ixlevel.whochat.constant.Channel
import com.ixlevel.whochat.data.network.response.AiChatBean
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.event.UseStatusChangeListener
import com.ixlevel.whochat.repository.AiChatRepository
import com.ixlevel.whochat.store.UserInfo
import com.tencent.mmkv.MMKV
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class AiManager {

    @Volatile
    private var aiList: ArrayList<AiChatBean>? = null
    private var selectAi: AiChatBean? = null

    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope's other coroutines.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private val aiChatRepository: AiChatRepository by KoinJavaComponent.inject(AiChatRepository::class.java)
    private val mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
    /**
     * When false, getAiListAsync returns null without fetching.
     */
    var aiEnable = true

    private val userStatusChangeListener = object : UseStatusChangeListener {
        override fun onLoginIn() {
            scope.launch {
                val aiList = aiChatRepository.fetchAiList(UserInfo.getUid(), UserInfo.getInstance().spaceId)
                // A null fetch result leaves the existing cache untouched, unlike getAiListAsync,
                // which empties it.
                if (aiList != null) {
                    synchronized(this@AiManager) {
                        if (this@AiManager.aiList == null) {
                            this@AiManager.aiList = ArrayList()
                        }
                        this@AiManager.aiList?.clear()
                        this@AiManager.aiList?.addAll(aiList)
                    }
                }
            }
        }

        // selectAi is cleared outside the lock; only the list clear is synchronized.
        override fun onLoginOut() {
            selectAi = null
            synchronized(this@AiManager) {
                aiList?.clear()
            }
        }
    }

    init {
        IMCenter.getInstance().userStatusListeners.add(userStatusChangeListener)
    }

    /**
     * Listeners run synchronously on the caller's thread.
     */
    fun updateSelectAi(aiChatBean: AiChatBean) {
        selectAi = aiChatBean
        aiChangeListener.forEach {
            it.onSelectAiChanged(aiChatBean)
        }
    }

    /**
     * Copy-on-write lets forEach keep iterating even if a listener is removed mid-notification.
     */
    val aiChangeListener = CopyOnWriteArrayList<AiChangeListener>()

    /**
     * The observer stays registered until the lifecycle is destroyed; the helper observer then
     * unregisters itself too.
     */
    fun registerAiObserver(lifecycle: Lifecycle, observer: AiChangeListener) {
        aiChangeListener.add(observer)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                aiChangeListener.remove(observer)
                super.onDestroy(owner)
                lifecycle.removeObserver(this)
            }
        })
    }

    suspend fun removeAi(id: String) {
        // Computed before selectAi is cleared, so listeners learn whether the removed id was the
        // selected one.
        val isCurAi = selectAi?.id == id
        // Notification is posted to Main and may run before or after the refetch below.
        scope.launch(Dispatchers.Main) {
            aiChangeListener.forEach {
                it.onAiChanged(isCurAi, false)
            }
        }
        selectAi = null
        synchronized(this) {
            aiList?.clear()
        }
        // Clearing the cache first makes this call refetch instead of returning stale entries.
        getAiListAsync()
    }

    suspend fun getAiListAsync(): List<AiChatBean>? {
        if (!aiEnable) return null
        // Example: with 3 cached entries, no fetch happens and a new 3-element ArrayList is
        // returned. If a fetch returns null, the cache becomes an empty list and null is returned,
        // so the next call fetches again.
        if (aiList.isNullOrEmpty()) {
            val aiList= aiChatRepository.fetchAiList(UserInfo.getUid(), UserInfo.getInstance().spaceId)
            synchronized(this) {
                if (this.aiList == null) {
                    this.aiList = ArrayList()
                }
                this.aiList?.clear()
                if (aiList != null) {
                    this.aiList?.addAll(aiList)
                }
            }
            return aiList
        }
        return synchronized(this) { aiList?.let { ArrayList(it) } }
    }

    companion object {
        /**
         * SYNCHRONIZED lazy gives every thread the same instance.
         */
        @get:JvmName("instance") val instance: AiManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AiManager() }
        fun getInstance() = instance
        const val aiSwitchGuide = "aiSwitchGuide"
        fun getSelectAi() = instance.selectAi
        @get:JvmName("selectAi") val selectAi get() = instance.selectAi

        fun switchGuideShowed() {
            instance.mmkv.encode("AI_SWITCH_GUIDE", true)
        }

        fun isGuideShowed(): Boolean {
            return true
        }

        /**
         * Ids matching no channel fall back to the Bing selector.
         */
        fun getAiBoxBackground(id: String): Int {
            return if (id == Channel.BING.value) {
                R.drawable.ai_bing_bg_selector
            } else if (id == Channel.BARD.value) {
                R.drawable.ai_gu_bg_selector
            } else if (id == Channel.ZHIPU.value) {
                R.drawable.ai_zhi_bg_selector
            } else if (id == Channel.TE.value) {
                R.drawable.ai_te_bg_selector
            } else if (id == Channel.GEMINI.value) {
                R.drawable.ai_gemini_bg_selector
            } else R.drawable.ai_bing_bg_selector
        }

        /**
         * Unknown ids fall back to the Bing stroke color, as in getAiBoxBackground.
         */
        fun getAiStrokeColor(id: String): Int {
            return if (id == Channel.BING.value) {
                R.color.ai_bing_bg_stroke_bottom
            } else if (id == Channel.BARD.value) {
                R.color.ai_gu_bg_stroke_bottom
            } else if (id == Channel.ZHIPU.value) {
                R.color.ai_zhi_bg_stroke_bottom
            } else if (id == Channel.TE.value) {
                R.color.ai_te_bg_stroke_bottom
            } else if (id == Channel.GEMINI.value) {
                R.color.ai_gemini_bg_stroke_bottom
            } else R.color.ai_bing_bg_stroke_bottom
        }
    }

}
