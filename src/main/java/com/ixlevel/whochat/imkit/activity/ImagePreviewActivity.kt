/*
 * Full-screen image gallery that a shared-element transition opens on one image. openPreviewImage
 * passes the URL list and start index as extras. initView adds a lazily built ViewPager2 to the
 * root, fills the adapter and jumps to the index. Each page's PreviewImage reports alpha and close
 * events through AlphaCallback, which fade the background and leave by finishAfterTransition.
 */
package com.ixlevel.whochat.imkit.activity

import android.content.Context
import android.content.Intent
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.immersive.ImmersiveManager
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityImagePreviewBinding
import com.ixlevel.whochat.ui.view.preview.AlphaCallback
import com.ixlevel.whochat.ui.view.preview.PreviewImage

class ImagePreviewActivity :
    BaseBindingActivity<ActivityImagePreviewBinding>(ActivityImagePreviewBinding::inflate),
    AlphaCallback {

    /**
     * Built on first use in initView. It starts with the shared transition name, which convert
     * later moves to the page at index.
     */
    val viewPager: ViewPager2 by lazy {
        val pager = ViewPager2(this)
        pager.transitionName = TransitionName
        pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        pager.adapter = viewPageAdapter
        pager
    }

    /**
     * Missing extras give an empty list, so the pager shows no pages.
     */
    private val data: ArrayList<String> by lazy { intent?.getStringArrayListExtra("data") ?: arrayListOf() }
    /**
     * Falls back to 0 when the extra is absent; it is null only when intent is null.
     */
    val index: Int? by lazy { intent?.getIntExtra("index", 0) }
    private val viewPageAdapter by lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pager_preview_image) {
            override fun convert(holder: BaseViewHolder, item: String) {
                val view = holder.getView<PreviewImage>(R.id.preview_image)
                view.setAlphaCallback(this@ImagePreviewActivity)
                // Only the page at index takes the shared name, and the pager is renamed "-1" so
                // no two views share it; other pages get unique names such as "index-2".
                val currentPosition = holder.layoutPosition
                if (currentPosition == this@ImagePreviewActivity.index) {
                    ViewCompat.setTransitionName(view, TransitionName)
                    ViewCompat.setTransitionName(this@ImagePreviewActivity.viewPager, "-1")
                } else {
                    ViewCompat.setTransitionName(view, "index-$currentPosition")
                }
                Glide.with(view.context).load(item).into(view)
            }
        }
    }

    override fun initView() {
        ImmersiveManager.translucentStatusBar(this, false)
        binding.root.addView(viewPager)
        viewPageAdapter.setList(data)
        // false skips the scroll animation, so the start page shows at once.
        viewPager.setCurrentItem(index ?: 0, false)
    }

    override fun initObserver() {
    }

    /**
     * Only the background view takes the reported alpha.
     */
    override fun onChangeAlphaCallback(alpha: Float) {
        binding.backgroundView.alpha = alpha
    }

    override fun onChangeClose() {
        onBackPressed()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Default back handling runs first, then the shared-element exit is requested; close
        // events from pages also arrive here.
        super.onBackPressed()
        finishAfterTransition()
    }

    companion object {
        private const val TransitionName = "SHARE"
        fun openPreviewImage(context: Context, index: Int, data: ArrayList<String>) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putExtra("index", index)
            intent.putStringArrayListExtra("data", data)
            context.startActivity(intent)
        }
    }

}
