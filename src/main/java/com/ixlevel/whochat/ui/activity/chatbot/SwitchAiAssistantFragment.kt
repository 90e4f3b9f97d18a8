/*
 * Shows a bottom sheet style dialog listing AI assistants and lets the user switch the selected
 * one. initObserver loads the list asynchronously and wraps each model in UiAiAssistant, marked
 * selected when it equals AiManager's current choice. Tapping an unselected row flips the flags in
 * place through handleSelect, reports the new choice to AiManager, then dismisses the dialog.
 */
package com.ixlevel.whochat.ui.activity.chatbot

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.ixlevel.whochat.R
import com.ixlevel.whochat.databinding.FragmentDialogSwitchAiAssistantBinding
import com.ixlevel.whochat.imkit.chat.messagelist.pop.BaseDialogFragment
import com.ixlevel.whochat.imkit.keyboard.util.getScreenHeight2
import kotlinx.coroutines.launch
import org.webrtc.ThreadUtils

class SwitchAiAssistantFragment :
    BaseDialogFragment<FragmentDialogSwitchAiAssistantBinding>(FragmentDialogSwitchAiAssistantBinding::inflate) {

    private val aiAssistantAdapter = AiAssistantAdapter()

    override fun onStart() {
        super.onStart()
        val window = requireDialog().window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            layoutParams.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // The window gets 80% of the screen height, so a 2000 px screen gives a 1600 px
                // dialog.
                height = (requireContext().getScreenHeight2() * 0.8f).toInt()
                dimAmount = 0.6f
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                windowAnimations = R.style.dialogAnimBottom
            }
            window.attributes = layoutParams
        }
    }

    override fun initView() {
        binding.toolbar.apply {
            setNavigationVisibility(View.GONE)
            hideLine()
            setTitle("切换AI助教")
            addBarImageFunc(R.drawable.icon_toolbar_close) {
                dismiss()
            }
        }
        binding.recyclerview.apply {
            // A zero change duration stops the notifyItemChanged refreshes from handleSelect from
            // animating.
            itemAnimator?.changeDuration = 0
            adapter = aiAssistantAdapter
        }
        aiAssistantAdapter.setOnItemClickListener { adapter, _, position ->
            val curAdapter = adapter as? AiAssistantAdapter ?: return@setOnItemClickListener
            val item = curAdapter.data[position] as UiAiAssistant
            // Tapping the row that is already selected does nothing and leaves the dialog open.
            if (item.isSelected) {
                return@setOnItemClickListener
            }
            handleSelect(curAdapter, item)

            AiManager.getInstance().updateSelectAi(item.data)
            dismiss()
        }
    }

    /**
     * Clears whichever row is selected and marks the tapped row, notifying each changed row with
     * the "notify" payload. The loop stops early once both rows are found; if nothing was selected
     * before, it runs to the end.
     */
    private fun handleSelect(adapter: AiAssistantAdapter, item: UiAiAssistant) {
        var findOld = false// 有旧选项
        var findNew = false// 找到了新选项
        adapter.data.forEachIndexed { index, model ->
            val bean = model as UiAiAssistant
            if (bean.isSelected) {
                bean.isSelected = false
                adapter.notifyItemChanged(index, "notify")
                findOld = true
            } else if (bean == item) {
                // The caller returns early for rows that are already selected, so this always sets
                // the flag to true.
                bean.isSelected = !item.isSelected
                adapter.notifyItemChanged(index, "notify")
                findNew = true
            }
            if (findOld && findNew) {
                return
            }
        }
    }

    override fun initObserver() {
        lifecycleScope.launch {
            val list = AiManager.getInstance().getAiListAsync()
            // Asserts that the coroutine resumed on the main thread before it touches the views.
            ThreadUtils.checkIsOnMainThread()
            // A null or empty result hides the list instead of showing empty rows.
            if (list.isNullOrEmpty()) {
                binding.recyclerview.setVisibility(View.GONE)
            } else {
                binding.recyclerview.setVisibility(View.VISIBLE)

                val selectModel = AiManager.getSelectAi()
                val uiList = list.map { model ->
                    UiAiAssistant(
                        data = model,
                        isSelected = model == selectModel
                    )
                }
                aiAssistantAdapter.setDiffNewData(uiList.toMutableList())
            }
        }
    }

}
