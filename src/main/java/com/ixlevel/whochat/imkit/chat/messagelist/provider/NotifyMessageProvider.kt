/*
 * Renders group notification messages in a chat list as one line of text. isItemViewType claims
 * every item whose content is a NotifyMessage, and onCreateViewHolder inflates the row layout.
 * bindViewHolder chooses a sentence template by the notification's opt code. It resolves user and
 * group names inside a coroutine launched on Dispatchers.Main in the item view's scopeOnRecycler
 * scope, then builds a spannable sentence with the names shown in the accent colour. Dissolve and
 * unrecognised opt codes show the message's own content text instead.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevel.whochat.R
import com.ixlevel.whochat.constant.SessionOpt
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.chat.utils.SessionNameFormat
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imkit.widget.adapter.IViewProvider
import com.ixlevel.whochat.imkit.widget.adapter.IViewProviderListener
import com.ixlevel.whochat.imkit.widget.adapter.ViewHolder
import com.ixlevel.whochat.imlib.model.message.NotifyMessage
import com.ixlevel.whochat.imlib.util.buildSpannableString
import com.ixlevel.whochat.imlib.util.scopeOnRecycler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotifyMessageProvider : IViewProvider<UiMessage> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false, so the inflated row is not added to the parent here and is left
        // for the caller to attach.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_child_notify_message, parent, false)
        return ViewHolder(parent.context, itemView)
    }

    override fun bindViewHolder(
        holder: ViewHolder,
        uiMessage: UiMessage?,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?,
    ) {
        // If the row has no tv_msg view, or the content is not a NotifyMessage, binding returns
        // without setting any text.
        holder.getView<TextView>(R.id.tv_msg)?.let {
            val notifyMessage =
                uiMessage?.message?.messageContent as? NotifyMessage ?: return

            // Every name lookup below runs inside this coroutine, so the text is set only after it
            // resolves, not during bindViewHolder itself.
            holder.getView().scopeOnRecycler.launch(Dispatchers.Main) {
                // Each branch compares opt with the opt value of a SessionOpt entry, and JoinGroup
                // and JoinGroupWithInviter share one template.
                when (notifyMessage.opt) {
                    SessionOpt.CreateGroup.opt -> {
                        val uidNames =
                            notifyMessage.uidList?.let { SessionNameFormat.ids2DefaultName(it) }
                        // Joined names, for example "A, B", come first in the highlight colour,
                        // followed by the created-group phrase. A null or empty uidList leaves
                        // only the phrase.
                        it.buildSpannableString {
                            if (!uidNames.isNullOrEmpty()) {
                                addText(uidNames) { setColor("#6c3dd9") }
                            }
                            addText("创建了群聊")
                        }
                    }
                    SessionOpt.JoinGroup.opt, SessionOpt.JoinGroupWithInviter.opt -> {
                        // The inviter's name and the "invited" word are added only when the lookup
                        // returns a non-empty name. Otherwise the sentence starts with the joined
                        // names.
                        val name =
                            notifyMessage.inviter?.let { IMCenter.instance.userManager.getUserInfoAsync(it)?.name }
                        val uidNames =
                            notifyMessage.uidList?.let { SessionNameFormat.ids2DefaultName(it) }
                        it.buildSpannableString {
                            if (!name.isNullOrEmpty()) {
                                addText(name) { setColor("#6c3dd9") }
                                addText("邀请")
                            }
                            if (!uidNames.isNullOrEmpty()) {
                                addText(uidNames) { setColor("#6c3dd9") }
                            }
                            addText("加入了群聊")
                        }
                    }

                    SessionOpt.LeaveGroup.opt -> {
                        val uidNames =
                            notifyMessage.uidList?.let { SessionNameFormat.ids2DefaultName(it) }
                        // Unlike the other cases, both parts sit inside the name check, so a null
                        // or empty uidList adds no text at all.
                        it.buildSpannableString {
                            if (!uidNames.isNullOrEmpty()) {
                                addText(uidNames) { setColor("#6c3dd9") }
                                addText("主动离开了群组")
                            }
                        }
                    }

                    SessionOpt.DissolveGroup.opt -> {
                        holder.setText(R.id.tv_msg, notifyMessage.content)
                    }

                    SessionOpt.KickoutGroup.opt -> {
                        // The actor is taken to be the group's creator, found through gid, then
                        // group info createBy, then that user's name. A null at any step drops the
                        // creator prefix.
                        val creatName =
                            notifyMessage.gid?.let { IMCenter.instance.sessionManager.getGroupInfoAsync(it)?.createBy }
                                ?.let {
                                    IMCenter.instance.userManager.getUserInfoAsync(it)?.name
                                }
                        val uidNames =
                            notifyMessage.uidList?.let { SessionNameFormat.ids2DefaultName(it) }

                        it.buildSpannableString {
                            if (!creatName.isNullOrEmpty()) {
                                addText(creatName) { setColor("#6c3dd9") }
                                addText("已将")
                            }
                            if (!uidNames.isNullOrEmpty()) {
                                addText(uidNames) { setColor("#6c3dd9") }
                            }
                            addText("移出了群聊")
                        }
                    }
                    else -> {
                        // Any unrecognised opt code falls back to the message's raw content, as
                        // dissolve does.
                        holder.setText(R.id.tv_msg, notifyMessage.content)
                    }
                }
            }
        }
    }

    override fun isItemViewType(item: UiMessage): Boolean {
        // Matching is by content type only, so this provider takes every NotifyMessage whatever
        // its opt code.
        return item.message.messageContent is NotifyMessage
    }
}
