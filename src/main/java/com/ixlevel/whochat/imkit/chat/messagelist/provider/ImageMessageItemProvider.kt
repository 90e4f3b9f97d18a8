/*
 * Renders image messages at a fixed size and opens a preview on tap. Binding sizes the ImageView
 * from getFixWidth and getFixHeight, then either loads the local file at sdPath with Glide or,
 * when that file check fails, shows a gray drawable and passes the row to the listener's
 * asyncRequest. The view's tag keyed by R.id.iv_img remembers the adapter position it last loaded,
 * so a recycled view can drop an older request. A tap collects parserUrl from every image message
 * in the list and opens ImagePreviewActivity at this message's place in that list.
 */
package com.ixlevel.whochat.imkit.chat.messagelist.provider

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixlevel.whochat.R
import com.ixlevel.whochat.imkit.activity.ImagePreviewActivity
import com.ixlevel.whochat.imkit.model.UiMessage
import com.ixlevel.whochat.imkit.util.checkFile
import com.ixlevel.whochat.imkit.widget.adapter.IViewProviderListener
import com.ixlevel.whochat.imkit.widget.adapter.ViewHolder
import com.ixlevel.whochat.imlib.model.MessageContent
import com.ixlevel.whochat.imlib.model.message.ImageMessage
import com.ixlevel.whochat.network.oss.OSS

class ImageMessageItemProvider : BaseMessageItemProvider<ImageMessage>() {

    override fun onCreateMessageContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = parent.inflaterView(R.layout.item_child_image_message)
        return ViewHolder(parent.context, itemView)
    }

    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        return messageContent is ImageMessage
    }

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        parentHolder: ViewHolder,
        message: ImageMessage?,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ) {
        val startTime = System.currentTimeMillis()
        if (null == message) return
        val ivImg = holder.getView(R.id.iv_img) as ImageView? ?: return
        // If layoutParams is null, the null-safe writes do nothing and the same null is set back.
        val layoutParams = ivImg.layoutParams
        layoutParams?.width = message.getFixWidth()
        layoutParams?.height = message.getFixHeight()
        ivImg.layoutParams = layoutParams
        if (message.sdPath.checkFile()) {
            val tag = ivImg.getTag(R.id.iv_img)
            // A tag from another position means the view was recycled, so its earlier Glide
            // request is cleared first; a null tag on first bind or the same position skips the
            // clear.
            if (tag != null && tag != position) {
                Glide
                    .with(ivImg)
                    .clear(ivImg)
            }
            Glide
                .with(ivImg)
                .load(message.sdPath)
                .apply(RequestOptions().placeholder(ColorDrawable(Color.GRAY)))
                .into(ivImg)
            ivImg.setTag(R.id.iv_img, position)
        } else {
            // Without a local file any Glide load on the view is cleared so a reused view cannot
            // show another row's image, then asyncRequest gets 0 and this message; what follows is
            // up to the listener.
            Glide
                .with(ivImg)
                .clear(ivImg)
            ivImg.setImageDrawable(ColorDrawable(Color.GRAY))
            listener?.asyncRequest(0, uiMessage)
        }
        Log.d("zzz", "ItemProvider -- image time:${System.currentTimeMillis() - startTime}")
    }

    override fun onItemClick(
        holder: ViewHolder,
        t: ImageMessage,
        uiMessage: UiMessage,
        position: Int,
        list: List<UiMessage>,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        // imageUri only decides whether the preview opens: the local path first, else an OSS URL
        // when both bucket and objectKey are non-empty, with 60L*60*24*7 = 604800 as the third
        // argument.
        val imageUri = if (t.sdPath.checkFile()) {
            t.sdPath
        } else {
            t.bucket?.takeIf { it.isNotEmpty() }?.let { bucket ->
                t.objectKey?.takeIf { it.isNotEmpty() }?.let {
                    OSS.instance.getUrl(bucket, it, 60L * 60 * 24 * 7)
                }
            }
        }
        val assetUrl = t.parserUrl()
        val imagesUrl = getImageUrls(list)
        // indexOf returns the first match, or -1 when this message's parserUrl is not in the list;
        // the value goes to the preview unchanged.
        val index = imagesUrl.indexOf(assetUrl)
        // Without a local file or a bucket and key nothing opens, yet the click still returns
        // true.
        if (!imageUri.isNullOrEmpty()) {
            // The preview receives the parserUrl list, not imageUri.
            ImagePreviewActivity.openPreviewImage(
                holder.context,
                index,
                ArrayList(imagesUrl)
            )
        }
        return true
    }

    private fun getImageUrls(list: List<UiMessage>): List<String> {
        // List order is kept, and mapNotNull drops every non-image message.
        val imageUrls = list.mapNotNull { msg ->
            if (msg.message.messageContent is ImageMessage) {
                (msg.message.messageContent as ImageMessage).parserUrl()
            } else {
                null
            }
        }
        return imageUrls
    }

    companion object {
        /**
         * 默认缩略图尺寸
         */
        private const val THUMB_COMPRESSED_SIZE: Int = 240

        /**
         * 默认缩略图最小尺寸
         */
        private const val THUMB_COMPRESSED_MIN_SIZE: Int = 100
    }
}
