/*
 * Renders each prompt string as a bordered text chip whose border background and text color follow
 * the AI currently selected in AiManager. The selection is read on every bind, so rows already on
 * screen keep their old styling until they are rebound.
 */
package com.ixlevel.whochat.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.constant.Channel
import com.ixlevel.whochat.ui.activity.chatbot.AiManager

/**
 * @Description: ai提示词adapter
 */
class AIPromptAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_prompt_text, null) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // When selectAi is null, aiId is also null and no Channel value matches it, so the bind
        // falls through to the final else branch.
        val selectAi = AiManager.selectAi
        val aiId = selectAi?.id
        // Each branch sets a matching pair of border drawable and text color. A new channel needs
        // its own pair here, or it gets the fallback styling.
        if (aiId == Channel.BARD.value) {
            holder.setBackgroundResource(
                R.id.prompt_text,
                R.drawable.prompt_bard_border_bg
            ).setTextColorRes(R.id.prompt_text, R.color.ai_gu_bg_stroke_bottom)
        } else if (aiId == Channel.ZHIPU.value) {
            holder.setBackgroundResource(
                R.id.prompt_text,
                R.drawable.prompt_zhipu_border_bg
            ).setTextColorRes(R.id.prompt_text, R.color.ai_zhi_bg_stroke_bottom)
        } else if (aiId == Channel.TE.value) {
            holder.setBackgroundResource(
                R.id.prompt_text,
                R.drawable.prompt_te_border_bg
            ).setTextColorRes(R.id.prompt_text, R.color.ai_te_bg_stroke_bottom)
        } else if (aiId == Channel.GEMINI.value) {
            holder.setBackgroundResource(
                R.id.prompt_text,
                R.drawable.prompt_gemini_border_bg
            ).setTextColorRes(R.id.prompt_text, R.color.ai_gemini_bg_stroke_bottom)
        } else {
            // This is the fallback styling, used when nothing is selected or when the id matches
            // none of the four channels above.
            holder.setBackgroundResource(
                R.id.prompt_text,
                R.drawable.prompt_bing_border_bg
            ).setTextColorRes(R.id.prompt_text, R.color.ai_bing_bg_stroke_bottom)
        }
        // The text is set after the styling branch, so every branch shows the item the same way.
        holder.setText(
            R.id.prompt_text,
            item
        )
    }
}
