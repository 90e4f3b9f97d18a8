/*
 * Lists the available AI assistants and lets the user pick one before chatting. initObserver loads
 * the list from AiManager in lifecycleScope and hides the subtitle and list when it is empty.
 * Otherwise it wraps each entry in UiAiAssistant, flagged selected when it equals
 * AiManager.selectAi. Tapping an unselected item moves the flag, stores the choice in AiManager
 * and navigates to the chat fragment.
 */
package com.ixlevel.whochat.ui.activity.chatbot

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingFragment
import com.ixlevel.whochat.databinding.FragmentAiGuideBinding
import kotlinx.coroutines.launch
import org.webrtc.ThreadUtils

class AiGuideFragment :
    BaseBindingFragment<FragmentAiGuideBinding>(FragmentAiGuideBinding::inflate) {
    private val aiAssistantAdapter = AiAssistantAdapter()
    override fun initView() {
        binding.apply {
            chatBotSlogan.text = getString(R.string.bot_chat_slogan)
            recyclerAiBot.run {
                //item变化动画时长设为0
                itemAnimator?.changeDuration = 0L
                adapter = aiAssistantAdapter
            }

            aiAssistantAdapter.setOnItemClickListener { adapter, _, position ->
                (adapter as? AiAssistantAdapter)?.let { am ->
                    val uiAiAssistant = am.data[position]
                    // Tapping the row already selected does nothing, so the same AI is neither
                    // stored again nor navigated to twice.
                    if (uiAiAssistant.isSelected) {
                        return@setOnItemClickListener
                    } else {
                        //正常选择
                        handleSelect(am, uiAiAssistant)
                        AiManager.instance.updateSelectAi(uiAiAssistant.data)
                        findNavController().navigate(
                            R.id.action_aiGuideFragment_to_aiChatFragment,
                            Bundle().apply {
                            })
                    }
                }
            }
        }
    }

    /**
     * Clears the flag on the previously selected row and sets it on the tapped one, refreshing
     * only those two positions. The tapped item is unselected on entry, so negating its flag
     * yields true. The loop exits early once both rows are handled; with no earlier selection it
     * runs to the end.
     */
    private fun handleSelect(
        adapter: AiAssistantAdapter,
        item: UiAiAssistant
    ) {
        val data = adapter.data
        //之前是否有选中的item
        var oldSelectFound = false
        //新item是否处理完成
        var newSelectFound = false
        run {
            data.forEachIndexed { index, iAi ->
                if (iAi.isSelected) {
                    //找到原来选中的Ai
                    iAi.isSelected = false
                    //单独刷新旧的item
                    adapter.notifyItemChanged(index, "notify")
                    oldSelectFound = true
                } else if (iAi == item) {
                    //选中新位置
                    iAi.isSelected = (!item.isSelected)
                    //单独刷新选中item
                    adapter.notifyItemChanged(index, "notify")
                    newSelectFound = true
                }
                if (oldSelectFound && newSelectFound) {
                    //提前退出循环
                    return@run
                }
            }
        }
    }

    override fun initObserver() {
        lifecycleScope.launch {
            val aiList = AiManager.instance.getAiListAsync()
            //确认在主线程
            ThreadUtils.checkIsOnMainThread()
            if (aiList.isNullOrEmpty()) {
                binding.run {
                    chatSubSlogan.isVisible = false
                    recyclerAiBot.isVisible = false
                }
            } else {
                binding.run {
                    chatSubSlogan.isVisible = true
                    recyclerAiBot.isVisible = true
                    chatSubSlogan.text = "示例科技AI为您提供${aiList.size}位助手，您可任意选择一位为您解答，也可在对话时进行切换"
                }
                //选中的ai
                val selectedAi = AiManager.selectAi
                // Selection is matched by equality, so a null selectAi leaves every entry
                // unselected.
                aiAssistantAdapter.setDiffNewData(aiList.map { UiAiAssistant(it, it == selectedAi) }
                    .toMutableList())
            }
        }
    }

}
