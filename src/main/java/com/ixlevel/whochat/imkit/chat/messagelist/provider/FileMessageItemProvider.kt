/*
 * Renders file messages in the chat list and reacts to taps on them. isMessageViewType claims only
 * FileMessage content, the holder is inflated from the file item layout, and binding fills a type
 * icon, the file name and a size label built from the message's size and unit. A tap looks at the
 * download status: a file not yet downloaded or still downloading goes to FileRouter.routerFile, a
 * finished one with a local URI is opened with FileRouter.openFile, and other statuses do nothing.
 * getTime turns an "h:m:s" string into a short minutes-and-seconds label.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.provider

import android.util.Log
import android.view.ViewGroup
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imkit.util.FileRouter
import com.ixlevel.whochat.imkit.util.getFileTypeResId
import com.ixlevel.whochat.imkit.widget.adapter.IViewProviderListener
import com.ixlevel.whochat.imkit.widget.adapter.ViewHolder
import com.ixlevel.whochat.imlib.model.FileStatus
import com.ixlevel.whochat.imlib.model.MessageContent
import com.ixlevel.whochat.imlib.model.message.FileMessage
import java.math.RoundingMode
import java.text.DecimalFormat

class FileMessageItemProvider : BaseMessageItemProvider<FileMessage>() {
    override fun onCreateMessageContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = parent.inflaterView(R.layout.item_child_file_message)
        return ViewHolder(parent.context, itemView)
    }

    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        return messageContent is FileMessage
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        message: FileMessage?,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ) {
        val startTime = System.currentTimeMillis()
        // A null message leaves the holder as it was.
        message?.let {
            val name = it.nameFromExtra
            // Without a name the row is cleared, so a reused holder does not keep its previous
            // icon and text.
            if (name.isNullOrEmpty()) {
                holder.setImageResource(R.id.iv_file_type, getFileTypeResId(holder.context, ""))
                holder.setText(R.id.tv_file_name, "")
                holder.setText(R.id.tv_file_size, "")
                return
            }
            // A missing or non-numeric size falls back to 0, so the label shows "0" followed by
            // the unit.
            val sizeNum = it.size?.toDoubleOrNull() ?: 0
            val decimalFormat = DecimalFormat("#.##")
            // CEILING with at most two decimals always rounds up, so 1.231 becomes "1.24" while
            // 2.5 stays "2.5".
            decimalFormat.roundingMode = RoundingMode.CEILING
            val sizeStr = decimalFormat.format(sizeNum)
            holder.setImageResource(
                R.id.iv_file_type,
                getFileTypeResId(holder.context, name)
            )
            holder.setText(R.id.tv_file_name, name)
            // The unit is appended with no space, e.g. "1.24" and "MB" give "1.24MB".
            holder.setText(R.id.tv_file_size, "$sizeStr${it.unit}")
            Log.d("zzz", "ItemProvider -- file time:${System.currentTimeMillis() - startTime}")
        }
    }

    override fun onItemClick(
        holder: ViewHolder,
        message: FileMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        when (message.status) {
            FileStatus.UN_DOWNLOAD, FileStatus.DOWNLOADING -> {
                FileRouter.routerFile(holder.context, message)
            }
            FileStatus.DOWNLOAD_SUCCESS -> {
                message.sdUri?.let {
                    // A missing name is passed as an empty string; a null sdUri skips opening
                    // entirely.
                    FileRouter.openFile(holder.context, message.nameFromExtra ?: "", it)
                }
            }
            else -> {}
        }
        // True is returned in every branch, including statuses that do nothing.
        return true
    }

    private fun getTime(time: String?): String {
        var timeStr = ""
        time?.apply {
            // Index 0 (hours) is skipped and zero minute or second parts are left out, so
            // "01:02:03" gives "2'3''", "00:05:00" gives "5'", and "00:00:00" or null gives "0";
            // parts that are not integers count as 0.
            val timeItems = this.split(":")
            timeItems.map { it.toIntOrNull()?:0 }.forEachIndexed { index, timeInt ->
                //小时忽略
                if (index == 1) {
                    //分钟
                    if (timeInt != 0) {
                        timeStr += "$timeInt\'"
                    }
                } else if (index == 2) {
                    //秒
                    if (timeInt != 0) {
                        timeStr += "$timeInt\'\'"
                    }
                }
            }
        }
        return if (timeStr.isEmpty()) {
            "0"
        } else {
            timeStr
        }
    }
}
