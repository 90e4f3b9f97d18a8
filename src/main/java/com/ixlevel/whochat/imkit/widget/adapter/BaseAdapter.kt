package com.ixlevel.whochat.imkit.widget.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter whose rows are created and bound by the providers of providerManager. The list is
 * kept by an AsyncListDiffer made by initDiffer on first use, so a subclass may build it from its
 * own fields.
 */
open class BaseAdapter<T : Any>(
    private val listener: IViewProviderListener<T>,
    val providerManager: ProviderManager<T>
) : RecyclerView.Adapter<ViewHolder>() {

    protected lateinit var mDiffer: AsyncListDiffer<T>

    private val differ: AsyncListDiffer<T>
        get() {
            if (!::mDiffer.isInitialized) {
                initDiffer()
            }
            return mDiffer
        }

    val curList: List<T>
        get() = differ.currentList

    /**
     * By default an item is the same and unchanged when it equals the old one.
     */
    open fun initDiffer() {
        mDiffer = AsyncListDiffer(this, object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
        })
    }

    fun submitList(list: List<T>?) {
        differ.submitList(list)
    }

    override fun getItemCount(): Int = curList.size

    override fun getItemViewType(position: Int): Int {
        return providerManager.getItemViewType(curList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return providerManager.getProvider(viewType).onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        providerManager.getProvider(holder.itemViewType)
            .bindViewHolder(holder, curList[position], position, curList, listener)
    }
}
