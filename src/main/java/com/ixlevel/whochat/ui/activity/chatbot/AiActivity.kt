/*
 * Hosts the chatbot screen. It titles the toolbar from AiManager.selectAi. When an AI is already
 * selected, it inflates ai_navigation with the chat fragment as the start destination. A
 * lifecycle-bound observer closes the screen when the current AI is disabled and retitles the
 * toolbar when the selection changes.
 */
package com.ixlevel.whochat.ui.activity.chatbot

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.data.network.response.AiChatBean
import com.ixlevel.whochat.databinding.ActivityAiBinding

class AiActivity : BaseBindingActivity<ActivityAiBinding>(ActivityAiBinding::inflate) {
    override fun initView() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_chat_bot_actionbar_back)
        binding.apply {
            ocToolbar.setNavigationOnClickListener { finish() }
            ocToolbar.requestFocus()
            val aiBean = AiManager.selectAi
            // With no selection, only the fallback title is set and the nav host's graph is left
            // as it is.
            if (aiBean == null) {
                binding.ocToolbar.setTitle(getString(R.string.chat_bot))
            } else {
                ocToolbar.setTitle(aiBean.name ?: getString(R.string.chat_bot))
                //设置NavigationGraph
                with(navHost.getFragment<Fragment>().findNavController()) {
                    navInflater.inflate(R.navigation.ai_navigation).run {
                        //直接开启对话fragment
                        setStartDestination(R.id.aiChatFragment)
                        setGraph(this, null)
                    }
                }
            }
            //监听ai状态变化，以及选中ai变化
            AiManager.instance.registerAiObserver(lifecycle, object : AiChangeListener {
                override fun onAiChanged(isCurAi: Boolean, enable: Boolean) {
                    // Only disabling the AI shown now closes the screen; changes to other AIs are
                    // ignored.
                    if (isCurAi && !enable) {
                        //如果当前ai被禁用，则直接关闭
                        Toast.makeText(this@AiActivity, "当前Ai已被禁用", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

                override fun onSelectAiChanged(aiChatBean: AiChatBean) {
                    //当前选择助手变化，修改toolbar标题
                    ocToolbar.setTitle(aiChatBean.name ?: getString(R.string.chat_bot))
                }
            })
        }
    }

    override fun initObserver() {
    }

}
