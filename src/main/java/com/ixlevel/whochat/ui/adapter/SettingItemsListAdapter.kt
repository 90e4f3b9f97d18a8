/*
 * Lists a fixed set of settings entries, each inflated through a view binding and showing an icon
 * and a title. Tapping a row calls that entry's own click function, so the adapter holds no click
 * state of its own.
 */
package com.ixlevel.whochat.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixlevel.whochat.data.items.SettingItemData
import com.ixlevel.whochat.databinding.SettingItemBinding

class SettingItemsListAdapter(
    val items: List<SettingItemData>
) : RecyclerView.Adapter<SettingItemsListAdapter.SettingItemsViewHolder>() {
    inner class SettingItemsViewHolder(
        private val itemBinding: SettingItemBinding
    ) :
        RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * The listener is set again on every bind, so a recycled holder always runs the handler of
         * the entry it currently shows.
         */
        fun bind(entryData: SettingItemData) {
            itemBinding.apply {
                icon.setImageResource(entryData.icon)
                name.text = entryData.tile
            }
            itemView.setOnClickListener {
                entryData.onItemClick()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingItemsViewHolder {
        val binding =
            SettingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SettingItemsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SettingItemsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
