/*
 * Lists a user's departments, showing each entry's last path segment as its name next to the full
 * path.
 */
package com.ixlevel.whochat.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.response.UserStructure

class UserDepartmentAdapter : BaseQuickAdapter<UserStructure, BaseViewHolder>(R.layout.item_contact_detail_department) {

    override fun convert(
        holder: BaseViewHolder,
        item: UserStructure
    ) {
        val parentDepartmentPath = item.deepAbsoluteNamePath
        // split always returns at least one element, so "A/B/C" gives C and a path with a trailing
        // slash gives an empty name.
        val departmentName: String? = parentDepartmentPath.split("/").lastOrNull()
        departmentName?.let { holder.setText(R.id.tv_department_name, it) }
        holder.setText(R.id.tv_parent_department, parentDepartmentPath)
    }
}
