/*
 * Shows a remote file passed in by intent extras and lets the user download it from OSS and then
 * open it. initView reads the extras, closes the screen if bucket, key or name is missing, fills
 * the header and builds the local save path. The button acts on the shared status field:
 * UN_DOWNLOAD starts download(), DOWNLOAD_SUCCESS hands savePath to FileRouter, and other states
 * ignore taps.
 */
package com.ixlevel.whochat.imkit.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.ResumableDownloadRequest
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityFilePreviewBinding
import com.ixlevel.whochat.imkit.util.FileRouter
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.imkit.util.getFileTypeResId
import com.ixlevel.whochat.imlib.model.FileStatus
import com.ixlevel.whochat.network.oss.OSS
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FilePreviewActivity :
    BaseBindingActivity<ActivityFilePreviewBinding>(ActivityFilePreviewBinding::inflate) {
    /**
     * Each of these is filled in initView from the intent extra with the same name; an absent
     * extra leaves it null.
     */
    var bucketName: String? = null

    var objectKey: String? = null

    var fileName: String? = null

    /**
     * size and unit are only joined for display, so "12" and "MB" show as "12MB"; neither is
     * parsed.
     */
    var size: String? = null

    var unit: String? = null
    /**
     * Set in initView before any click, which the !! in the open branch and in download() rely on.
     */
    var savePath: String? = null

    /**
     * Written from the IO coroutine and read on the main thread by the click handler.
     */
    var status: FileStatus = FileStatus.UN_DOWNLOAD

    override fun initView() {
        val bucketName = intent.getStringExtra("bucketName")
        if (bucketName != null) {
            this.bucketName = bucketName
        }
        val objectKey = intent.getStringExtra("objectKey")
        if (objectKey != null) {
            this.objectKey = objectKey
        }
        val fileName = intent.getStringExtra("fileName")
        if (fileName != null) {
            this.fileName = fileName
        }
        val size = intent.getStringExtra("size")
        if (size != null) {
            this.size = size
        }
        val unit = intent.getStringExtra("unit")
        if (unit != null) {
            this.unit = unit
        }

        // A missing or empty bucket, key or name makes the screen unusable, so it closes before
        // binding views; the later fileName!! calls rely on this check.
        if (this.bucketName.isNullOrEmpty() || this.objectKey.isNullOrEmpty() || this.fileName.isNullOrEmpty()) {
            finish()
            return
        }

        binding.toolbar.setNavigationVisibility(View.VISIBLE)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.toolbar.hideLine()
        binding.ivFileType.setImageResource(getFileTypeResId(this, this.fileName!!))
        binding.tvFileName.text = this.fileName
        binding.tvFileSize.text = "${this.size}${this.unit}"

        savePath = ImageLoader.createLocalFilePath(this.fileName!!, "", "file", false)
        val file = File(savePath!!)

        if (file.exists()) {
            file.createNewFile()
        }

        binding.tvDownload.setOnClickListener {
            // DOWNLOADING falls to the empty branch, so extra taps during a download start
            // nothing.
            when (status) {
                FileStatus.UN_DOWNLOAD -> download()
                FileStatus.DOWNLOAD_SUCCESS -> {
                    FileRouter.openFile(this, this.fileName!!, savePath!!)
                }
                else -> {}
            }
        }
    }

    /**
     * Runs on the IO dispatcher in lifecycleScope, so the download is cancelled when the activity
     * is destroyed. The button's text is set on the main thread.
     */
    private fun download(){
        status = FileStatus.DOWNLOADING
        lifecycleScope.launch(Dispatchers.IO) {
            val callback = OSSProgressCallback<ResumableDownloadRequest> { request, currentSize, totalSize ->
                status = FileStatus.DOWNLOADING
                // With currentSize 512 of totalSize 2048 this gives 0.25 * 100 = 25 and shows
                // "25%"; toInt truncates, so 99.9 shows 99.
                val progress = ((currentSize.toDouble() / totalSize) * 100).toInt()
                runOnUiThread { binding.tvDownload.text = "$progress%" }
            }

            // The Boolean result sets the final state. false puts status back to UN_DOWNLOAD, so
            // the next tap tries again.
            if (OSS.getInstance().resumableDownload(bucketName!!, objectKey!!, savePath!!, callback)) {
                status = FileStatus.DOWNLOAD_SUCCESS
                // The label becomes an open-file prompt, and the next tap takes the
                // DOWNLOAD_SUCCESS branch.
                runOnUiThread { binding.tvDownload.text = "打开文件" }
            } else {
                status = FileStatus.UN_DOWNLOAD
            }
        }
    }

    override fun initObserver() {
    }

}
