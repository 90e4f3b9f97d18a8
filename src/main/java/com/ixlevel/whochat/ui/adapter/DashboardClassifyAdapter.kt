/*
 * Shows each app category name in a row. At most one row is marked selected, found by comparing
 * selectedIndex with the row's binding position.
 */
package com.ixlevel.whochat.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.dto.ServiceAppTreeData

class DashboardClassifyAdapter :
    BaseQuickAdapter<ServiceAppTreeData.AppCategoryData,
            BaseViewHolder>(R.layout.item_dashboard_classify, null) {

    /**
     * -1 matches no row, so nothing is selected. After changing it, the affected rows must be
     * notified to redraw.
     */
    var selectedIndex: Int = -1

    override fun convert(
        holder: BaseViewHolder,
        item: ServiceAppTreeData.AppCategoryData
    ) {
        val textView = holder.getView<TextView>(R.id.tv_classify)
        textView.text = item.categoryName
        textView.isSelected = selectedIndex == holder.bindingAdapterPosition
    }

}
