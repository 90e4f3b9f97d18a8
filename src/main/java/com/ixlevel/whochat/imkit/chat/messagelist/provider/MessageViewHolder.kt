/*
 * A ViewHolder for the whole message row that also carries the holder of its inner content view.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.provider

import android.content.Context
import android.view.View
import com.ixlevel.whochat.imkit.widget.adapter.ViewHolder

class MessageViewHolder(
    context: Context,
    itemView: View,
    val childMessageViewHolder: ViewHolder
) : ViewHolder(context, itemView)
