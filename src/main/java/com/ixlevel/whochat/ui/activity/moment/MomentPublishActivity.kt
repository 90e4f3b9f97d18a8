/*
 * Lets the user write up to maxLen characters of text and pick images, then uploads the images to
 * OSS and publishes a moment through MomentViewModel. The images list holds the picked media plus
 * one placeholder entry with id -101 that opens the gallery when tapped. That list is handed to
 * imagesAdapter and changed in place afterwards. toGallery asks for compressed picks, and
 * toPublish uploads each pick's compressPath. A successful publish posts "PublishMoment" on
 * FlowEventBus and closes the screen.
 */
package com.ixlevel.whochat.ui.activity.moment

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.data.network.dto.PublishMomentParam
import com.ixlevel.whochat.databinding.ActivityMomentPublishBinding
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.network.flow.FlowEventBus
import com.ixlevel.whochat.network.oss.OSS
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.moment.adapter.PublishImagesAdapter
import com.ixlevel.whochat.utils.GlideEngine
import com.ixlevel.whochat.utils.checkMD5
import com.ixlevel.whochat.utils.getMimeType
import java.io.File
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class MomentPublishActivity : BaseBindingActivity<ActivityMomentPublishBinding>(ActivityMomentPublishBinding::inflate) {

    /**
     * Resolved from the activity's Koin scope on first access, which happens inside toPublish.
     */
    @OptIn(KoinInternalApi::class)
    private val viewModel: MomentViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    private val imagesAdapter: PublishImagesAdapter = PublishImagesAdapter()
    /**
     * The number of images the next gallery session may return. Each result subtracts its count: 9
     * minus 4 picked leaves 5 for the next session.
     */
    private var maxNum = 9

    /**
     * Picked media first and the -101 placeholder last, because each new batch is inserted at
     * index 0.
     */
    private val images = arrayListOf<LocalMedia>()
    private var maxLen = 400

    override fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvPublish.setOnClickListener {
            toPublish()
        }

        binding.recyclerImages.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerImages.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // First item gets 16dp on the left and the others 4dp; the last item gets 16dp on
                // the right. With 3 items, position 0 gets 16 left, 1 gets 4 left, and 2 gets 4
                // left plus 16 right. With only the placeholder, it gets 16 on both sides.
                val position = parent.getChildAdapterPosition(view)
                val left = if (position == 0) this@MomentPublishActivity.dp2px(16) else this@MomentPublishActivity.dp2px(4)
                val right = if (position == images.size - 1) this@MomentPublishActivity.dp2px(16) else 0
                outRect.set(left, 0, right, 0)
            }

        })
        binding.recyclerImages.adapter = imagesAdapter

        // Only the placeholder reacts to taps; tapping a picked image does nothing.
        imagesAdapter.setOnItemClickListener { adapter, _, position ->
            var clickedMedia = adapter.data.getOrNull(position) as? LocalMedia
            if (clickedMedia?.id == -101L) {
                toGallery()
            }
        }
        // placeholder item that opens the gallery
        images.add(LocalMedia().apply {
            id=-101L
        })
        imagesAdapter.setNewInstance(images)

        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only the publish text color changes here; toPublish still runs on click even when
            // the text is empty.
            override fun afterTextChanged(s: Editable?) {
                val str: String? = s?.toString()
                if (str.isNullOrEmpty()) {
                    binding.tvNum.text = "0/$maxLen"
                    binding.tvPublish.setTextColor(resources.getColor(R.color.color_666c3dd9))
                } else {
                    binding.tvPublish.setTextColor(resources.getColor(R.color.color_6c3dd9))
                    // setText runs this watcher again with exactly maxLen characters, and that
                    // second pass sets the counter too. Pasting 405 characters keeps the first 400
                    // and shows "400/400".
                    if (str.length > maxLen) {
                        binding.etInput.setText(str.take(maxLen))
                        binding.tvNum.text = "$maxLen/$maxLen"
                    } else {
                        binding.tvNum.text = "${str.length}/$maxLen"
                    }
                }
            }
        })
    }

    private fun toGallery() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .apply {
                // Shows images only and caps the selection at maxNum.
                setImageEngine(GlideEngine.createGlideEngine()).setMaxSelectNum(maxNum)
                // Each picked file goes through Luban, which leaves files of 100 KB or less
                // uncompressed. On success the callback gets the compressed path, or "" if Luban
                // gave no file; on error it gets null.
                setCompressEngine(CompressFileEngine { context, source, call ->
                    Luban.with(context)
                        .load(source)
                        .ignoreBy(100)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(source: String?, compressFile: File?) {
                                call?.onCallback(source, compressFile?.absolutePath ?: "")
                            }

                            override fun onError(source: String?, e: Throwable?) {
                                call?.onCallback(source, null)
                            }
                        }).launch()
                })
                forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // Inserting at 0 keeps the placeholder last, so the tail padding in the
                        // decoration stays on it. Newer picks appear before older ones.
                        maxNum -= result.size
                        images.addAll(0, result)
                        imagesAdapter.notifyDataSetChanged()
                    }

                    override fun onCancel() {
                    }
                })
            }
    }

    private fun toPublish(){
        // Runs in lifecycleScope, so the work stops if the activity is destroyed. The loading
        // popup is dismissed on every path before a toast is shown.
        lifecycleScope.launch {
            val loadingPopupView = XPopup.Builder(this@MomentPublishActivity).asLoading()
            loadingPopupView.show()
            // The placeholder is skipped; if any picked image has no compressPath or its upload
            // returns null, publishing stops and the user is told it failed.
            val pickedImages = images.filter { it.id != -101L }
            val uploadImageName = pickedImages.mapNotNull { media ->
                var fullUrl: String? = null
                val path = media.compressPath
                if (path != null) {
                    val file = File(path)
                    val extension = getMimeType(path)
                    // The key is built from the file's MD5 plus the extension from getMimeType, so
                    // identical image files map to the same object key.
                    val objectKey = "public/moments/images/${file.checkMD5()}.${extension}"
                    val imageLink = OSS.getInstance().asyncUploadFile(objectKey, path)
                    if (imageLink != null) {
                        val prefix = "http://moments-bucket.example/"
                        // The URL is the fixed prefix plus the objectKey from the first element of
                        // the returned pair.
                        fullUrl = prefix + imageLink.first?.objectKey
                    }
                }
                fullUrl
            }
            if (uploadImageName.size != pickedImages.size) {
                loadingPopupView.dismiss()
                Toast.makeText(this@MomentPublishActivity, "上传失败", Toast.LENGTH_SHORT).show()
                return@launch
            }

            // Arguments are positional, so their order must match PublishMomentParam's
            // constructor. The text is sent as typed, even when empty.
            val param = PublishMomentParam(
                IMConfig.getInstance().chatConfig.spaceId,
                UserInfo.getUid(),
                "public",
                binding.etInput.text?.toString().orEmpty(),
                uploadImageName,
                ""
            )
            val result = viewModel.publishMoment(param)
            loadingPopupView.dismiss()
            // On failure the screen stays open with the text and images kept, so publishing can be
            // tried again.
            if (result) {
                Toast.makeText(this@MomentPublishActivity, "上传成功", Toast.LENGTH_SHORT).show()
                // Tells listeners of the "PublishMoment" key that a moment was posted; the payload
                // is empty.
                FlowEventBus.post("PublishMoment", "")
                finish()
            } else {
                Toast.makeText(this@MomentPublishActivity, "上传失败", Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun initObserver() {
    }
}
