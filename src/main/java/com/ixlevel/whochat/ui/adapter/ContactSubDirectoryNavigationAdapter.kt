/*
 * Draws each DirectoryNavigationBean as a row whose look depends on its position. The first row
 * hides the iv_navigation view, and every row but the last gets one text color while the last gets
 * another. The shown name comes from item.data, read as a different type depending on
 * structureTypeInView.
 */
package com.ixlevel.whochat.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.response.AddressBookTreeData
import com.ixlevel.whochat.data.network.response.DirNaviHomeData
import com.ixlevel.whochat.data.network.response.DirNaviRootData
import com.ixlevel.whochat.data.network.response.DirectoryNavigationBean

class ContactSubDirectoryNavigationAdapter :
    BaseQuickAdapter<DirectoryNavigationBean,
            BaseViewHolder>(R.layout.item_directory_navigation, null) {

    override fun convert(holder: BaseViewHolder, item: DirectoryNavigationBean) {
        // Position decides the styling, so after items are added or removed, rows must be rebound
        // for the icon and colors to follow.
        if (holder.absoluteAdapterPosition == 0) {
            holder.setGone(R.id.iv_navigation, true)
        } else {
            holder.setGone(R.id.iv_navigation, false)
        }

        // With three items, positions 0 and 1 take color_895bf1 and position 2 takes color_6f7780.
        if (holder.absoluteAdapterPosition < data.size - 1) {
            holder.setTextColor(
                R.id.tv_directory_name,
                ContextCompat.getColor(context, R.color.color_895bf1)
            )
        } else {
            holder.setTextColor(
                R.id.tv_directory_name,
                ContextCompat.getColor(context, R.color.color_6f7780)
            )
        }

        // Types 1, 2 and 3 expect DirNaviRootData, DirNaviHomeData (with the name nested under its
        // data) and Structure. A failed cast, a null name or any other type yields an empty name.
        val name = when (item.structureTypeInView) {
            1 -> {
                val data = item.data as? DirNaviRootData
                data?.name ?: ""
            }
            2 -> {
                val data = item.data as? DirNaviHomeData
                data?.data?.name ?: ""
            }
            3 -> {
                val data = item.data as? AddressBookTreeData.Structure
                data?.name ?: ""
            }
            else -> {
                ""
            }
        }
        holder.setText(R.id.tv_directory_name, name)
    }
}
