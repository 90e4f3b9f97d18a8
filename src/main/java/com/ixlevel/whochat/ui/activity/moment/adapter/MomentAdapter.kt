/*
 * Binds moment items into item_moment rows: the name, an avatar set inside a coroutine tied to the
 * row view, the time and location text, the body text, and images in a NineGridLayout loaded with
 * Glide. onViewRecycled cancels that row scope, so an avatar job started for an earlier item is
 * stopped when the row is reused. A separate path, inflaterImages with loadImage, builds image
 * views by hand inside a RelativeLayout for one or two images and resolves object keys through
 * OSS. convert reaches images only through bindImages.
 */
package com.ixlevel.whochat.ui.activity.moment.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R
import com.ixlevel.whochat.data.network.response.QueryMomentData
import com.ixlevel.whochat.imkit.chat.utils.MessageTimeFormat
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.keyboard.util.getScreenWidth
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.imkit.widget.view.AvatarMultiView
import com.ixlevel.whochat.imkit.widget.view.ninegrid.NineGridLayout
import com.ixlevel.whochat.imlib.util.buildSpannableString
import com.ixlevel.whochat.imlib.util.cancelScopeOnRecycler
import com.ixlevel.whochat.imlib.util.getScopeOnRecycler
import com.ixlevel.whochat.network.http.ServerSetting
import com.ixlevel.whochat.network.oss.OSS
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class MomentAdapter :
    BaseQuickAdapter<QueryMomentData, BaseViewHolder>(R.layout.item_moment) {

    override fun convert(holder: BaseViewHolder, item: QueryMomentData) {
        holder.setText(R.id.tv_name, item.userName ?: "")

        // The avatar is set from a coroutine on the row's own scope, which onViewRecycled cancels.
        holder.itemView.getScopeOnRecycler().launch {
            holder.getView<AvatarMultiView>(R.id.iv_avatar)
                .setAvatar(item.userName, item.bucketName, item.fileName, holder.itemView.context.dp2px(40))
        }

        // The time is added before the location, and a null ctime or location is skipped.
        holder.getView<TextView>(R.id.tv_desc).buildSpannableString {
            item.ctime?.also {
                addText(MessageTimeFormat.formatForMoment(it))
            }

            item.location?.also {
                addText(it)
            }
        }
        holder.setText(R.id.tv_content, item.text ?: "")

        bindImages(holder, item)
    }

    private fun bindImages(holder: BaseViewHolder, item: QueryMomentData) {
        val grid = holder.getView<NineGridLayout>(R.id.grid_images)
        // A null image list is passed on as an empty list, so the grid adapter never receives
        // null.
        val totalImages = item.imgs ?: emptyList()
        grid.setAdapter(object : NineGridLayout.Adapter(totalImages) {
            override fun onBindItemView(imageView: ImageView, item: String, index: Int) {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP

                // If OkHttp can parse the string as a URL, it is passed through
                // ServerSetting.rewrite and then loaded. If it cannot be parsed, for example a
                // bare object key, the raw string goes to Glide unchanged.
                Glide.with(imageView).asBitmap().load(item.toHttpUrlOrNull()?.let(ServerSetting::rewrite)?.toString() ?: item).apply(
                    RequestOptions()
                        .error(R.color.input_et_hint_color)
                        .placeholder(R.color.input_et_hint_color)
                ).into(object : ImageViewTarget<Bitmap?>(imageView) {
                    override fun setResource(bitmap: Bitmap?) {
                        // A null bitmap sets nothing on the view.
                        bitmap?.also { bitmap ->
                            // A single image is resized to its own aspect ratio
                            if (totalImages.size == 1) {
                                val layoutParams = imageView.layoutParams
                                // fixSize returns the width at index 0 and the height at index 1.
                                val fixSize = ImageLoader.fixSize(bitmap.width, bitmap.height)
                                layoutParams?.width = fixSize[0]
                                layoutParams?.height = fixSize[1]
                                // Setting layoutParams again makes the view lay itself out with
                                // the new size.
                                imageView.layoutParams = layoutParams
                            }

                            imageView.setImageBitmap(bitmap)
                        }
                    }
                })
            }
        })
    }

    /**
     * Only one or two images are handled; any other count, or a null list, adds no views.
     */
    private fun inflaterImages(holder: BaseViewHolder, item: QueryMomentData) {
        val context = holder.itemView.context
        val contentLayout = holder.getView<RelativeLayout>(R.id.grid_images)

        val totalImages = item.imgs
        when (totalImages?.size) {
            1 -> {
                // If the layout already holds exactly one ImageView, that view is reused.
                // Otherwise a new wrap_content view is added and sized later from the bitmap.
                if (contentLayout.childCount == 1 && contentLayout.getChildAt(0) is ImageView) {
                    val imageView = contentLayout.getChildAt(0) as ImageView
                    loadImage(holder, item, imageView, totalImages.first())
                } else {
                    val imageView = ImageView(context).apply {
                        layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                    contentLayout.addView(imageView)
                    loadImage(holder, item, imageView, totalImages.first())
                }
            }

            2 -> {
                // Each image takes half of the screen width minus 36dp. Example: a 1080px screen
                // at density 3 gives (1080 - 108) / 2 = 486px.
                val singleSize = ((context.getScreenWidth() - context.dp2px(36F)) / 2).toInt()
                // The two existing children are reused only if both are ImageViews; otherwise two
                // new views are built.
                if (contentLayout.childCount == 2 && contentLayout.getChildAt(0) is ImageView && contentLayout.getChildAt(
                        1
                    ) is ImageView
                ) {
                    for (index in 0 until 2) {
                        val imageView = contentLayout.getChildAt(index) as ImageView
                        loadImage(
                            holder, item, imageView, totalImages[index],
                            arrayOf(singleSize, singleSize)
                        )
                    }
                } else {
                    val imageView1 = ImageView(context).apply {
                        layoutParams = RelativeLayout.LayoutParams(
                            singleSize, singleSize
                        ).apply {
                            addRule(RelativeLayout.ALIGN_PARENT_START)
                            addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        }
                        // These ids let the second view be placed END_OF the first.
                        id = R.id.id_moment_image_content_1
                    }
                    loadImage(
                        holder, item, imageView1, totalImages[0],
                        arrayOf(singleSize, singleSize)
                    )
                    contentLayout.addView(imageView1)

                    val imageView2 = ImageView(context).apply {
                        layoutParams = RelativeLayout.LayoutParams(
                            singleSize, singleSize
                        ).apply {
                            addRule(RelativeLayout.ALIGN_PARENT_START)
                            addRule(RelativeLayout.END_OF, imageView1.id)
                            // This leaves a 4dp gap between the two images.
                            leftMargin = context.dp2px(4)
                        }
                        id = R.id.id_moment_image_content_2
                    }
                    loadImage(
                        holder, item, imageView2, totalImages[1],
                        arrayOf(singleSize, singleSize)
                    )
                    contentLayout.addView(imageView2)
                }
            }
        }
    }

    private fun loadImage(
        holder: BaseViewHolder,
        item: QueryMomentData,
        imageView: ImageView,
        objectKey: String,
        size: Array<Int>? = null
    ) {
        // The object key is turned into a URL under the "user-file" name through OSS.
        val url = OSS.instance.getUrl("user-file", objectKey)

        // A fixed size is applied before loading, and only when the array has exactly two entries.
        if (size != null && size.size == 2) {
            val layoutParams = imageView.layoutParams
            layoutParams?.width = size[0]
            layoutParams?.height = size[1]
            imageView.layoutParams = layoutParams
        }

        Glide.with(imageView).asBitmap().load(url).into(object : ImageViewTarget<Bitmap?>(imageView) {
            override fun setResource(bitmap: Bitmap?) {
                bitmap?.also {
                    // fixSize is computed every time but is used only when no fixed size was
                    // given.
                    val fixSize = ImageLoader.fixSize(bitmap.width, bitmap.height)
                    // Without a fixed size the view follows the image's aspect ratio
                    size ?: run {
                        val layoutParams = view.layoutParams
                        layoutParams?.width = fixSize[0]
                        layoutParams?.height = fixSize[1]
                        view.layoutParams = layoutParams
                    }

                    // view here is the target's ImageView, the same one passed in.
                    view.setImageBitmap(bitmap)
                }
            }
        })
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // This stops any avatar coroutine still running for the item that was shown before.
        holder.itemView.cancelScopeOnRecycler()
    }
}
