/*
 * Shows the icons of apps that are already added. Rows are diffed off the main thread, matched by
 * appId and compared by full equality. An item with appId -1 is a "more" tile drawn from local
 * resources. Every other item loads its iconUrl through Coil with disk caching. The Disposable of
 * each load is kept as a tag on the icon view, so a recycled view that becomes the "more" tile can
 * cancel a pending load first.
 */
package com.ixlevel.whochat.ui.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil

import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ImageRequest

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData
import com.ixlevel.whochat.utils.Coil

/**
 * - describe: 已添加的应用
 */
class AlreadyAddAdapter : BaseQuickAdapter<ServiceAppTreeData.AppData, BaseViewHolder>(R.layout.item_layout_already_add) {
    init {
        setDiffConfig(
            BrvahAsyncDifferConfig.Builder<ServiceAppTreeData.AppData>(object :
                DiffUtil.ItemCallback<ServiceAppTreeData.AppData>() {
                override fun areItemsTheSame(
                    oldItem: ServiceAppTreeData.AppData,
                    newItem: ServiceAppTreeData.AppData
                ): Boolean {
                    // Identity is appId alone, so an app whose other fields change keeps its row
                    // and is only rebound.
                    return oldItem.appId == newItem.appId
                }

                override fun areContentsTheSame(
                    oldItem: ServiceAppTreeData.AppData,
                    newItem: ServiceAppTreeData.AppData
                ): Boolean {
                   // This uses AppData's equals; rows it judges equal are not rebound.
                   return oldItem == newItem
                }
            }
            ).build()
        )
    }
    override fun convert(holder: BaseViewHolder, item: ServiceAppTreeData.AppData) {
        val ivIcon: ImageView? = holder.getView<ImageView>(R.id.iv)
        if (ivIcon != null){
            // appId -1 marks the "more" tile, which has no URL to load.
            if (item.appId == -1){
                (ivIcon.getTag(R.id.iv) as? Disposable)?.dispose()
                ivIcon.setImageResource(R.mipmap.icon_dashboard_more)
                ivIcon.setBackgroundResource(R.drawable.shape_solid_99a0ab_corner_4dp)
            }else{
                // This clears the grey tile background that a recycled view may still carry from
                // the "more" tile.
                ivIcon.background = null
                val url = item.iconUrl
                val ctx = ivIcon.context
                val targetView = ivIcon
                val getOcegImageLoader = Coil.getGetOcegImageLoader(targetView.context)
                val request = ImageRequest.Builder(ctx)
                    .data(url)
                    .target(targetView)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build()
                // The Disposable is stored under the R.id.iv key, and the -1 branch reads it from
                // there to dispose it.
                ivIcon.setTag(R.id.iv, getOcegImageLoader.enqueue(request))
            }
        }
    }
}
