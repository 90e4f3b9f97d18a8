/*
 * Generic adapter tied to the preview page layout. convert binds nothing, so items of type D are
 * never shown.
 */
package com.ixlevel.whochat.imkit.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixlevel.whochat.R

class PreviewPagerAdapter<D> : BaseQuickAdapter<D, BaseViewHolder>(
    R.layout.item_pager_preview_image
) {
    override fun convert(holder: BaseViewHolder, item: D) {

    }
}
