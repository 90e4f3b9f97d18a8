/*
 * Binds contact-member rows for a list of UiContact items, setting the selection box synchronously
 * and, for session data, loading names and avatars in a coroutine. Each coroutine runs in a scope
 * attached to the row's item view, and onViewRecycled cancels that scope when the row is reused.
 * For a one-to-one session the row shows one user's name and avatar. For a group session it shows
 * the group's display name and a combined avatar built from its members. Payload updates take the
 * same path as a full bind.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.pop

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.local.entity.SessionEntity
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.chat.utils.SessionNameFormat
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.model.UiContact
import com.ixlevel.whochat.imkit.store.GroupInfoManager
import com.ixlevel.whochat.imkit.store.UserInfoManager
import com.ixlevel.whochat.imkit.widget.view.AvatarBean
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView
import com.ixlevel.whochat.imkit.widget.view.swipe.SwipeMenuLayout
import com.ixlevel.whochat.imlib.util.cancelScopeOnRecycler
import com.ixlevel.whochat.imlib.util.getScopeOnRecycler
import com.ixlevel.whochat.store.UserInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UiContactAdapter : BaseQuickAdapter<UiContact<*>, BaseViewHolder>(R.layout.item_contact_member) {

    var sid: String? = null
    var createBy: String? = null

    init {
        // Registers the row root so taps on it go to the adapter's child-click listener.
        addChildClickViewIds(R.id.ctl_root)
    }

    override fun convert(holder: BaseViewHolder, item: UiContact<*>) {

        holder.getView<ImageView>(R.id.tv_select_box).run {
            isSelected = item.isSelect
            // GONE rather than INVISIBLE, so rows without selection leave no space for the box.
            visibility = if (item.enableSelect) View.VISIBLE else View.GONE
        }
        // Reset on every bind because holders are reused between items.
        holder.setEnabled(R.id.ctl_root, true)

        // Items holding other data types get only the selection box set here.
        if (item.data is SessionEntity) {
            inflaterSession(holder, item, item.data)
        }
    }

    private fun inflaterSession(holder: BaseViewHolder, item: UiContact<*>, data: SessionEntity) {
        // The scope belongs to this item view and is cancelled in onViewRecycled, so a slow lookup
        // cannot finish into a row that now shows another item.
        val scope = holder.itemView.getScopeOnRecycler()
        scope.launch(Dispatchers.Main) {
            holder.setGone(R.id.tv_identify, true)

            val swipeLayout = holder.getView<SwipeMenuLayout>(R.id.swiplayout)
            swipeLayout.setSwipeEnable(false)

            val avatarView = holder.getView<AvatarMultiView>(R.id.iv_header)

            if (!data.isGroup) {
                val userAdmin = UserInfoManager.getInstance()
                val userInfo =
                    userAdmin.getUserInfoAsync(data.oppositeId ?: UserInfo.getUid())

                if (userInfo != null) {
                    // The name falls back to the phone number, then to an empty string.
                    holder.setText(R.id.tv_name, userInfo.name ?: userInfo.phone ?: "")
                    setAvatars(
                        arrayOf(
                            AvatarBean(
                                userInfo.name,
                                userInfo.avatarBucketName,
                                userInfo.avatarObjectKey
                            )
                        ),
                        avatarView,
                        holder
                    )
                } else {
                    setAvatars(null, avatarView, holder)
                }
            } else {
                val groupInfo = GroupInfoManager.getInstance().getGroupInfoAsync(data.sid)
                if (groupInfo != null) {

                    holder.setText(
                        R.id.tv_name,
                        SessionNameFormat.getShowName(groupInfo)
                    )

                    val idList = groupInfo.idList

                    // Members whose info lookup returns null are dropped, so a group of five with
                    // two unresolved ids shows three avatars.
                    val result = idList?.mapNotNull {
                        val userInfo = IMCenter.getInstance().userManager.getUserInfoAsync(it)
                        userInfo?.let {
                            AvatarBean(
                                userInfo.name,
                                userInfo.avatarBucketName,
                                userInfo.avatarObjectKey
                            )
                        }
                    }?.toTypedArray()


                    // A null id list and a list with no resolved members both lead here and show
                    // the default avatar.
                    if (result.isNullOrEmpty()) {
                        setAvatars(null, avatarView, holder)
                    } else {
                        setAvatars(result, avatarView, holder)
                    }
                } else {
                    setAvatars(null, avatarView, holder)
                }
            }
        }
    }

    fun setAvatars(
        array: Array<AvatarBean>?,
        imageview: AvatarMultiView,
        holder: BaseViewHolder
    ) {
        // A null or empty array shows the bundled default avatar instead of the combined view.
        if (array.isNullOrEmpty()) {
            imageview.setImageResource(R.drawable.icon_default_avatar)
            // The tag records the adapter position this image was last bound for.
            imageview.setTag(R.id.iv_header, holder.absoluteAdapterPosition)
        } else {
            val tag = imageview.getTag(R.id.iv_header)
            if (tag == null || tag != holder.absoluteAdapterPosition) {

            }

            // Runs in the same recycler scope, so recycling the row cancels this drawing too. The
            // 40 dp size is converted to pixels first.
            holder.itemView.getScopeOnRecycler().launch {
                val dp2Px = imageview.context.dp2px(40)
                imageview.setAvatars(array, dp2Px)
            }

            imageview.setTag(R.id.iv_header, holder.absoluteAdapterPosition)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Cancels every coroutine launched for this row by inflaterSession and setAvatars.
        holder.itemView.cancelScopeOnRecycler()
    }

    @Suppress("SameParameterValue")
    fun updateSelectStatus(
        isSelect: Boolean,
        position: Int,
        viewHolder: RecyclerView.ViewHolder
    ) {

    }

    override fun convert(
        holder: BaseViewHolder,
        item: UiContact<*>,
        payloads: List<Any>
    ) {
        // Payloads are ignored, so a partial update reruns the full bind, including all info
        // lookups.
        convert(holder, item)
    }


}
