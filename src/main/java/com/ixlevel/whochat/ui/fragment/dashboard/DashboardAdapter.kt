/*
 * Feeds one mixed list into a grid. StickyBean entries get view type TYPE_STICKY and the
 * item_dashboard_classify layout with their title in tv_classify. Every other item keeps the
 * default type and layout and shows its toString in tv_app_name.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R

/**
 * Grid items are plain values shown as text, and StickyBean entries are section rows of type
 * TYPE_STICKY, which StickyGridLayoutManager pins to the top.
 */
class DashboardAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_dashboard_service, null) {

    companion object {
        const val TYPE_STICKY = 1
    }

    init {
        // Identity and contents both use equals, so an edited StickyBean title counts as a
        // different item and is removed and inserted rather than changed in place.
        setDiffConfig(BrvahAsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }).build())
    }

    /**
     * Only StickyBean is checked here; any other value, including strings or numbers, takes the
     * base type.
     */
    override fun getDefItemViewType(position: Int): Int =
        if (data[position] is StickyBean) TYPE_STICKY else super.getDefItemViewType(position)

    override fun onCreateDefViewHolder(parent: android.view.ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == TYPE_STICKY) createBaseViewHolder(parent, R.layout.item_dashboard_classify)
        else super.onCreateDefViewHolder(parent, viewType)

    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is StickyBean) {
            holder.setText(R.id.tv_classify, item.title)
        } else {
            holder.setText(R.id.tv_app_name, item.toString())
        }
    }
}
