/*
 * Feeds ContactData items to a RecyclerView through ListAdapter, which diffs each submitted list
 * on uid and then on hashCode to choose which rows to rebind. Each row shows a name and phone and
 * reports taps through onItemClick, which the caller sets.
 */
package com.ixlevel.whochat.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixlevel.whochat.data.items.ContactData
import com.ixlevel.whochat.databinding.ItemContactEntryBinding

class ContactListAdapter: ListAdapter<ContactData, ContactListAdapter.ContactListViewHolder>(ChatEntryDiffUtil())  {
    /**
     * Null means taps are ignored. It is read at click time, so it can be set after rows are
     * bound.
     */
    var onItemClick: ((ContactData) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactListViewHolder {
        return ContactListViewHolder(ItemContactEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ContactListViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ChatEntryDiffUtil: DiffUtil.ItemCallback<ContactData>() {
        override fun areItemsTheSame(oldItem: ContactData, newItem: ContactData): Boolean {
            return oldItem.uid == newItem.uid
        }

        override fun areContentsTheSame(oldItem: ContactData, newItem: ContactData): Boolean {
            // Equal hashes count as unchanged content, so the row is not rebound.
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    inner class ContactListViewHolder(private val itemBinding: ItemContactEntryBinding): RecyclerView.ViewHolder(itemBinding.root){
        fun bind(entryData: ContactData) {
            itemBinding.name.text = entryData.name
            itemBinding.phone.text = entryData.phone
            // The listener captures the entry from this bind, and rebinding replaces it.
            itemView.setOnClickListener {
                onItemClick?.invoke(entryData)
            }


        }
    }
}
