/*
 * Shows an update dialog filled from VersionData and, on confirm, downloads the APK with
 * OkDownload and passes it to the installer. initData fills the text, sets isForce and wires the
 * buttons. Confirm either requests the missing install permission or starts the download.
 * startDownloadApk swaps the buttons for a progress bar. The listener callbacks then update
 * progress, install the APK on completion, or restore the buttons on error.
 */
package com.ixlevel.whochat.ui.dialog

import android.content.Context
import android.content.res.Resources
import android.os.Environment
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.blankj.utilcode.util.AppUtils
import com.dylanc.longan.application
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import com.luck.picture.lib.utils.ToastUtils
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseDialog
import com.ixlevel.whochat.data.network.dto.VersionData
import com.ixlevel.whochat.databinding.DialogAppUpdateBinding
import com.ixlevel.whochat.utils.OCPermissionUtils
import java.io.File

//APP 版本更新
class AppUpdateDialog(context: Context, data: VersionData) :
    BaseDialog<DialogAppUpdateBinding>(context) {

    companion object{
        private val TAG = AppUpdateDialog::class.simpleName
    }
    /**
     * Set in initData when forceUpdate equals "1"; showDownloadView reads it to leave the cancel
     * button alone.
     */
    private var isForce : Boolean = false
    var data : VersionData = data

    override fun getLayoutId(): Int {
        return R.layout.dialog_app_update
    }

    override fun initData() = with(binding!!) {
        updateContent.text = data.description
        versionName.text = data.versionName
        isForce = data.forceUpdate == "1"
        // When forced, cancel becomes GONE here and stays so for the life of the dialog.
        btCancel.isVisible = !isForce
        btCancel.setOnClickListener {  //取消升级
            dismiss()
        }
        btConfirm.setOnClickListener { //进行升级
            val shouldRequestPermission = OCPermissionUtils.checkPermission(OCPermissionUtils.INSTALL_PERMISSION)
            // The list is passed to requestPermission when it is not empty, so empty is treated as
            // nothing left to request.
            if (shouldRequestPermission.isEmpty()) {
                startDownloadApk()
            } else {
                // Nothing here resumes the download after the request, so the user must tap
                // confirm again.
                OCPermissionUtils.requestPermission(context as AppCompatActivity, shouldRequestPermission)
            }
        }
    }

    //开始下载安装资源
    private fun startDownloadApk() {
        // The UI switches to a zero progress bar before the task is queued.
        updateUI()
        realDownload(data.downloadUrl!!, data.versionCode!!)
    }

    private fun updateUI() {
        showDownloadView(true)
        updateProgress(0)
    }

    private fun realDownload(url: String, version: String) {
        val path = (if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
                || !Environment.isExternalStorageRemovable()
            ) application.externalCacheDir?.absolutePath ?: ""
            else application.cacheDir.absolutePath) + "/app_upgrade"
        File(path).let { cacheDir ->
            if (!cacheDir.exists()) cacheDir.mkdir()
        }
        // File(version).name keeps only the last path segment, e.g. versionCode "a/12" gives
        // "12.apk".
        val fileName = "${File(version).name}.apk"
        val apkPath = "$path/$fileName"
        // An older file with the same name is removed so the task, with
        // setPassIfAlreadyCompleted(false), downloads afresh instead of reusing it.
        File(apkPath).let { file -> if (file.exists()) file.delete() }
        // One connection, with progress callbacks at most every 30 ms, delivered on the UI thread
        // so the listener can touch views directly.
        val task = DownloadTask.Builder(url, File(path))
            .setConnectionCount(1)
            .setFilename(fileName)
            .setMinIntervalMillisCallbackProcess(30)
            .setPassIfAlreadyCompleted(false)
            .setAutoCallbackToUIThread(true)
            .build()
        task.enqueue(object : DownloadListener3() {
            override fun warn(task: DownloadTask) {}
            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}
            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {}
            override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                // Multiplying before dividing keeps integer division from truncating, e.g. 5000 of
                // 20000 bytes gives 500000 / 20000 = 25.
                updateProgress(((currentOffset * 100) / totalLength).toInt())
            }

            override fun started(task: DownloadTask) {}
            override fun completed(task: DownloadTask) { //完成后的回调
                updateProgress(100)
                // The dialog closes first, then AppUtils.installApp gets the downloaded path.
                dismiss()
                AppUtils.installApp(apkPath)
            }

            override fun canceled(task: DownloadTask) {} //取消下载的回调
            override fun error(task: DownloadTask, e: Exception) { //下载出错
                Log.e(TAG, " download error --- path: $apkPath")
                e.printStackTrace()
                downLoadError()
            }
        })
    }

    /**
     * Shows a toast and brings the buttons back so the user can retry.
     */
    private fun downLoadError() {
        ToastUtils.showToast(context, context.getString(R.string.download_error))
        showDownloadView(false)
    }

    private fun showDownloadView(show: Boolean) {
        if (show) {
            // INVISIBLE keeps the button's space so the layout does not shift while the bar shows.
            if (!isForce){
                binding!!.btCancel.visibility = View.INVISIBLE
            }
            binding!!.btConfirm.visibility = View.INVISIBLE
            val progressBar = binding!!.progressBar
            progressBar.visibility = View.VISIBLE
            progressBar.isEnabled = false
        } else {
            if (!isForce){
                binding!!.btCancel.visibility = View.VISIBLE
            }
            binding!!.btConfirm.visibility = View.VISIBLE
            binding!!.progressBar.visibility = View.GONE
        }
    }

    private fun updateProgress(progress: Int) {
        binding!!.progressBar.setProgress(progress.toFloat())
        binding!!.progressBar.setIndicatorText(progress.toString())
    }

    /**
     * 280 dp converted with the system display metrics, e.g. 560 px at density 2.0.
     */
    override fun dialogWidth(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            280F,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    override fun isCancelableOutside(): Boolean {
        return false
    }
}
