/*
 * Shows a mixed list of directory folders and contacts and picks each row's layout from the item's
 * runtime type. Contacts get a selection box, a name and an avatar loaded in a coroutine scope
 * tied to the row view, while folders get only their name. onViewRecycled calls the cancel helper
 * that matches the scope used in convert.
 */
package com.ixlevel.whochat.ui.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.response.AddressBookTreeData
import com.ixlevel.whochat.imkit.contact.model.UiContact
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView
import com.ixlevel.whochat.imlib.util.cancelScopeOnRecycler
import com.ixlevel.whochat.imlib.util.getScopeOnRecycler

import kotlinx.coroutines.launch

class SubFolderOrMemberAdapter : BaseDelegateMultiAdapter<Any, BaseViewHolder>() {

    companion object {
        const val ITEM_TYPE_FOLDER = 1
        const val ITEM_TYPE_MEMBER = 2
    }

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<Any>() {
            // Only UiContact maps to the member layout. Every other item gets the folder layout,
            // but convert binds nothing for types it does not match.
            override fun getItemType(data: List<Any>, position: Int): Int {
                return when (data[position]) {
                    is UiContact -> ITEM_TYPE_MEMBER
                    else -> ITEM_TYPE_FOLDER
                }
            }
        })
        getMultiTypeDelegate()
            ?.addItemType(ITEM_TYPE_FOLDER, R.layout.item_directory)
            ?.addItemType(ITEM_TYPE_MEMBER, R.layout.item_contact_member)

        // Taps on the view with this id are reported as child clicks to any child-click listener
        // the caller registers.
        addChildClickViewIds(R.id.ctl_root)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        when (item) {
            is UiContact -> {
                val uiContact = item
                val contact = item.user

                // Selection, enabled state and visibility all come from the UiContact flags, so
                // each bind fully resets a reused box.
                val selectBox = holder.getView<ImageView>(R.id.tv_select_box).apply {
                    isSelected = uiContact.isSelect
                    isEnabled = uiContact.enableSelect
                    visibility = if (uiContact.showSelectBox) View.VISIBLE else View.GONE
                }

                holder.setText(R.id.tv_name, contact.name)
                holder.setGone(R.id.tv_identify, true)
                holder.setText(R.id.tv_identify, contact.bucketName)

                val avatarView = holder.getView<AvatarMultiView>(R.id.iv_header)
                // If the tag names another position, the view still shows a different row's
                // avatar, so it is blanked white before loading.
                val tag = avatarView.getTag(R.id.iv_img)
                if (tag != null && tag != holder.absoluteAdapterPosition) {
                    avatarView.setImageDrawable(ColorDrawable(Color.WHITE))
                }
                holder.itemView.getScopeOnRecycler().launch {
                    avatarView.setAvatar(contact.name, contact.bucketName, contact.fileName, context.dp2px(40))
                }
                avatarView.setTag(R.id.iv_img, holder.absoluteAdapterPosition)
            }
            is AddressBookTreeData.Structure -> {
                holder.setText(R.id.tc_folder_name, item.name)
            }
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.cancelScopeOnRecycler()
    }
}
