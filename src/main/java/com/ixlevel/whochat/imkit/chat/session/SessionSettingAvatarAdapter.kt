/*
 * Shows the member avatar grid on the settings page. Rows whose uid equals UserInfo.ADDUSERID or
 * UserInfo.REMOVEUSERID get a fixed add or remove icon, and every other row draws its avatar from
 * bucket and object key. Every row, icon rows included, shows its name, or its phone, or an empty
 * string. Rows are diffed by uid.
 */
package com.ixlevel.whochat.imkit.chat.session

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.widget.view.AvatarView
import com.ixlevel.whochat.imlib.model.UserInfo

/**
 * 设置页的成员头像宫格，"-ADDUSERID-"/"-REMOVEUSERID-"为添加/移除按钮
 */
class SessionSettingAvatarAdapter :
    BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_chat_setting_user) {

    init {
        // setDiffNewData needs a differ; rows are matched by uid.
        setDiffConfig(
            BrvahAsyncDifferConfig.Builder(object : DiffUtil.ItemCallback<UserInfo>() {
                override fun areItemsTheSame(oldItem: UserInfo, newItem: UserInfo): Boolean {
                    // The add and remove rows are matched by their fixed uids, so each keeps its
                    // position across diffs.
                    return oldItem.uid == newItem.uid
                }

                override fun areContentsTheSame(oldItem: UserInfo, newItem: UserInfo): Boolean {
                    return oldItem == newItem
                }
            }).build()
        )
    }

    override fun convert(holder: BaseViewHolder, item: UserInfo) {
        val avatarView = holder.getView<AvatarView>(R.id.iv_user_avatar)
        // The two fixed uids are checked first, so a row carrying either one never loads an
        // avatar.
        when (item.uid) {
            UserInfo.ADDUSERID -> avatarView.setImageResource(R.drawable.icon_user_add)
            UserInfo.REMOVEUSERID -> avatarView.setImageResource(R.drawable.icon_user_remove)
            else -> avatarView.setAvatar(item.name, item.avatarBucketName, item.avatarObjectKey)
        }
        // Icon rows also take their label from their own UserInfo.
        holder.setText(R.id.tv_user_name, item.name ?: item.phone ?: "")
    }
}
