/*
 * Shows external-member search results as rows with an avatar, a name and an add button, and
 * reports taps through two optional callbacks. The async differ set up at construction matches
 * rows by uid and rebinds a row only when the whole item differs. Avatars load in a coroutine
 * scope tied to the row view, and a tag on the avatar view marks rows that are reused at another
 * position.
 */
package com.ixlevel.whochat.ui.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.res.Resources
import android.util.TypedValue
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahAsyncDifferConfig
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.response.ExternalMemberData
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView
import com.ixlevel.whochat.imlib.util.getScopeOnRecycler

import kotlinx.coroutines.launch

class SearchResultAdapter : BaseQuickAdapter<ExternalMemberData, BaseViewHolder>(R.layout.layout_item_new_member) {

    init {
        val config = BrvahAsyncDifferConfig.Builder(ExternalMemberDiffUtil()).build()
        setDiffConfig(config)
    }

    /**
     * Both callbacks stay null until their setters run, and convert invokes them with a safe call,
     * so taps before that do nothing.
     */
    private var onAddClick: ((ExternalMemberData) -> Unit)? = null
    private var onItemClick: ((ExternalMemberData) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: ExternalMemberData) {

        val avatarView = holder.getView<AvatarMultiView>(R.id.iv_avatar)

        // The tag holds the adapter position this view was last bound at. When it differs, the
        // view still shows another row's avatar, so it is painted white before the new one is set.
        val tag = avatarView.getTag(R.id.iv_img)
        if (tag != null && tag != holder.absoluteAdapterPosition) {
            avatarView.setImageDrawable(ColorDrawable(Color.WHITE))
        }
        holder.itemView.getScopeOnRecycler().launch {
            val url = item.profileUrl
            if (!url.isNullOrEmpty()) {
                // Strip the query and scheme, then drop the host to get the object key
                var profileUrl = url.split("?")[0]
                profileUrl = if (profileUrl.startsWith("http://")) {
                    profileUrl.replace("http://", "")
                } else if (profileUrl.startsWith("https://")) {
                    profileUrl.replace("https://", "")
                } else {
                    profileUrl
                }
                // Keeps everything after the first slash, which drops the host, so host/dir/a.png
                // gives dir/a.png. With no slash, indexOfFirst returns -1 and the start index
                // becomes 0, so the whole string is kept.
                val objectKey = profileUrl.substring(profileUrl.indexOfFirst { it == '/' } + 1)
                avatarView.setAvatar(item.name, "oceg-im", objectKey, context.dp2px(40))
            } else {
                // Converts 40 dp to pixels with the system display metrics and truncates the
                // result, so a density of 2.75 gives 110.
                val size = TypedValue.applyDimension(
                    /* unit = */ TypedValue.COMPLEX_UNIT_DIP,
                    /* value = */ 40f,
                    /* metrics = */ Resources.getSystem().displayMetrics,
                ).toInt()
                avatarView.setAvatar(item.name, null, null, size)
            }

        }
        avatarView.setTag(R.id.iv_img, holder.absoluteAdapterPosition)

        val nameTextView = holder.getView<TextView>(R.id.name)
        nameTextView.text = item.name

        val uName = item.name.let {
            when {
                it.isNullOrEmpty() -> "未知"
                else -> it.trim()
            }
        }
        // Replaces the raw name set above with the trimmed name, or with a fixed placeholder label
        // when the name is null or empty.
        holder.setText(R.id.name, uName)

        // A haveInvited value of 0 gives an enabled button with the first label. Any other value
        // shows the second label and disables the button, so it delivers no clicks.
        val addBtn = holder.getView<TextView>(R.id.bt_add).apply {
            text = if(item.haveInvited == 0) "添加" else "已申请"
            isEnabled = item.haveInvited == 0
        }

        if (item.haveInvited == 0) {
            addBtn.setOnClickListener {
                onAddClick?.invoke(item)
            }
        }

        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    fun setOnAddClick(onAddClick: (ExternalMemberData) -> Unit) {
        this.onAddClick = onAddClick
    }

    fun setOnItemClick(onItemClick: (ExternalMemberData) -> Unit) {
        this.onItemClick = onItemClick
    }

    inner class ExternalMemberDiffUtil : DiffUtil.ItemCallback<ExternalMemberData>() {
        override fun areItemsTheSame(oldItem: ExternalMemberData, newItem: ExternalMemberData): Boolean {
            return oldItem.uid == newItem.uid
        }

        override fun areContentsTheSame(oldItem: ExternalMemberData, newItem: ExternalMemberData): Boolean {
            return oldItem == newItem
        }
    }
}
