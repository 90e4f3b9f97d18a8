/*
 * Binds service app entries into a quick-adapter list, each row showing the app name and an icon.
 * List updates are diffed asynchronously, matching rows by appId and using full equality to decide
 * whether a row must rebind. Icon loads are queued on the loader from the project's Coil utility
 * and tracked per ImageView in a weak map, so a row with appId -1 can cancel a pending load before
 * it shows the add icon.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil

import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ImageRequest

import java.util.WeakHashMap

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData
import com.ixlevel.whochat.utils.Coil

class DashboardAppAdapter : BaseQuickAdapter<ServiceAppTreeData.AppData, BaseViewHolder>(R.layout.item_service_app, null) {

    init {
        setDiffConfig(BrvahAsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<ServiceAppTreeData.AppData>() {
            override fun areItemsTheSame(
                oldItem: ServiceAppTreeData.AppData,
                newItem: ServiceAppTreeData.AppData
            ): Boolean {
                // Identity is appId alone, so two entries sharing an appId are treated as the same
                // row, moved or updated.
                return oldItem.appId == newItem.appId
            }

            override fun areContentsTheSame(
                oldItem: ServiceAppTreeData.AppData,
                newItem: ServiceAppTreeData.AppData
            ): Boolean {
                // Uses AppData's equals; when it reports a difference, convert runs again for that
                // row.
                return oldItem == newItem
            }
        }).build())
    }

    private var onItemClickBlock: ((adapter: DashboardAppAdapter, position: Int, data: ServiceAppTreeData.AppData) -> Unit)? = null

    private var onItemLongClickBlock: ((view: View, position: Int, data: ServiceAppTreeData.AppData) -> Boolean)? = null

    fun getLongClickViewId() = R.id.content

    /**
     * Keys are held weakly, so an ImageView that is garbage collected drops out of this map on its
     * own.
     */
    private val iconLoads = WeakHashMap<ImageView, Disposable>()

    override fun convert(holder: BaseViewHolder, item: ServiceAppTreeData.AppData) {
        holder.setText(R.id.tv_app_name, item.appName)
        holder.getView<ImageView>(R.id.iv_app_image).apply {
            if (item.appId == -1) {
                // appId -1 marks the add entry: a reused view may still have an icon load in
                // flight, which is disposed first so it cannot overwrite the static add icon.
                iconLoads.remove(this)?.dispose()
                setImageResource(R.mipmap.icon_dashboard_add)
            } else {
                val iconUrl = item.iconUrl
                // The returned Disposable is remembered for this view so a later add-entry bind on
                // it can cancel the load.
                iconLoads[this] = Coil.getGetOcegImageLoader(context).enqueue(ImageRequest.Builder(context)
                        .data(iconUrl)
                        .target(this)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .build()
                )
            }

        }
    }
}
