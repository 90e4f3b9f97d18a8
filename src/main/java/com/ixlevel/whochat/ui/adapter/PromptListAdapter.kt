/*
 * Shows a fixed icon row at position 0, followed by one text row for each prompt string, so
 * adapter positions run one ahead of data indices. Tapping a prompt row passes its string to
 * onItemClick.
 */
package com.ixlevel.whochat.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixlevel.whochat.databinding.ItemPromptIconBinding
import com.ixlevel.whochat.databinding.ItemPromptTextBinding

class PromptListAdapter(private val data: List<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((String) -> Unit)? = null

    inner class IconViewHolder(itemView: ItemPromptIconBinding) : RecyclerView.ViewHolder(itemView.root)

    inner class PromptViewHolder(private val promptItem: ItemPromptTextBinding) : RecyclerView.ViewHolder(promptItem.root) {
        fun bind(prompt: String) {
            promptItem.promptText.text = prompt
            promptItem.root.setOnClickListener { onItemClick?.invoke(prompt) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the first position is the icon type; every later one is a prompt.
        return if (position == 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            IconViewHolder(ItemPromptIconBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            PromptViewHolder(ItemPromptTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * One extra row for the icon header; an empty list still shows the header alone.
     */
    override fun getItemCount() = data.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header has nothing to bind; position 3, for example, binds data[2].
        if (position >= 1) {
            (holder as PromptViewHolder).bind(data[position - 1])
        }
    }
}
