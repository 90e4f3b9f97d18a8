/*
 * Shows the chosen images on the moment publishing screen, one LocalMedia per row. An entry with
 * no path, or the placeholder entry, shows the select-images icon; any other entry is loaded from
 * its path with Glide.
 */
package com.ixlevel.whochat.ui.activity.moment.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.ixlevel.whochat.R

class PublishImagesAdapter :
    BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_publish_image) {

    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        val iv_image = holder.getView<ImageView>(R.id.iv_image)
        // id -101 marks the "add image" placeholder entry
        if (item?.id == -101L || item?.path.isNullOrEmpty()) {
            iv_image.setImageResource(R.drawable.ic_select_images)
        } else {
            // Only reached when the path is non-empty, so Glide always gets a real path here.
            Glide.with(iv_image).load(item?.path).into(iv_image)
        }
    }
}
