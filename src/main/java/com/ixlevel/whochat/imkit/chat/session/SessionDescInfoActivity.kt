/*
 * Shows a group's name and a composite avatar, both loaded asynchronously from IMCenter, and lets
 * the user open the rename screen or replace the group avatar. A new image comes either from
 * CameraActivity, once camera permission is granted, or from the gallery, and both paths hand a
 * compressed file path to onCompressCallback. That callback uploads the file to OSS, copies it to
 * the local image path, reports the new avatar through the view model and then asks IMCenter to
 * update the group. A listener registered in initView and removed in onDestroy reloads the display
 * on group-info update events.
 */
package com.ixlevel.whochat.imkit.chat.session

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.data.network.dto.UserHeadImageParam
import com.ixlevel.whochat.databinding.ActivitySessionDescInfoBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.activity.CameraActivity
import com.ixlevel.whochat.imkit.chat.utils.SessionNameFormat
import com.ixlevel.whochat.imkit.event.BaseBasicInfoUpdateEvent
import com.ixlevel.whochat.imkit.keyboard.feture.gallery.openGallery
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.imkit.util.getPermissions_Camera
import com.ixlevel.whochat.imkit.util.registerRequestMultiplePermissions
import com.ixlevel.whochat.imkit.widget.view.AvatarBean
import com.ixlevel.whochat.imlib.util.clickFlow
import com.ixlevel.whochat.imlib.util.throttleFirst
import com.ixlevel.whochat.network.oss.OSS
import com.ixlevel.whochat.ui.activity.user.UpdateNameActivity
import com.ixlevel.whochat.ui.activity.user.UserInfoViewModel
import com.ixlevel.whochat.utils.checkMD5
import com.ixlevel.whochat.utils.getMimeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class SessionDescInfoActivity :
    BaseBindingActivity<ActivitySessionDescInfoBinding>(ActivitySessionDescInfoBinding::inflate) {
    override fun initObserver() {

    }

    /**
     * Injected through Koin; its only use here is reporting the uploaded avatar.
     */
    private val viewModel: UserInfoViewModel by viewModel()

    /**
     * Read from the intent in initView, falling back to an empty string, so it must be set before
     * initGroupInfo or any upload uses it.
     */
    private lateinit var gid: String
    private lateinit var desc: String
    /**
     * Holds the last loaded display name; it is empty until the first load finishes, and it is
     * passed to the rename screen and used as the avatar label.
     */
    private var name = ""
    private var picLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Registered during construction because the Activity Result API requires registration before
     * the activity is started; the result must carry a "result" bundle holding "compress_path".
     */
    init {
        picLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val bundle = it.data?.getBundleExtra("result")
                bundle?.getString("compress_path")?.onCompressCallback()
            }
        }
    }

    /**
     * When permission is granted, the camera is opened through picLauncher so that its result
     * reaches onCompressCallback; a denial is ignored.
     */
    private val permissionLauncherForCamera = registerRequestMultiplePermissions(
        onGranted = {
            picLauncher?.launch(Intent(this, CameraActivity::class.java))
        },
        onDenied = {})

    override fun initView() {
        gid = intent.getStringExtra("gid") ?: ""
        desc = intent.getStringExtra("desc") ?: ""
        // Paired with the removal in onDestroy.
        IMCenter.getInstance().basicInfoUpdateEvent.add(basicInfoUpdateEvent)

        binding.toolbar.setTitle("群信息")
        binding.toolbar.setNavigationOnClickListener { finish() }
        initGroupInfo()

        binding.llGroupName.setOnClickListener {
            UpdateNameActivity.startActivity(this, gid, name, true)
        }

        // Taps go through throttleFirst before opening the dialog, and collection is bound to
        // lifecycleScope, so it stops when the activity is destroyed.
        binding.ivAvatar.clickFlow()
            .throttleFirst()
            .onEach {
                openPhotoDialog()
            }
            .launchIn(lifecycleScope)
    }

    private fun initGroupInfo() {
        lifecycleScope.launch {
            // If the group info is null, nothing is shown and the fields keep their previous
            // values.
            val info = IMCenter.getInstance().sessionManager.getGroupInfoAsync(gid) ?: return@launch
            name = SessionNameFormat.getShowName(info)
            binding.tvGroupName.text = name
            // Each member id is resolved to user info, and members that resolve to null are
            // dropped; a null idList gives an empty avatar array.
            binding.ivAvatar.setAvatars(
                (info.idList?.mapNotNull {
                    IMCenter.getInstance().userManager.getUserInfoAsync(it)?.run {
                        AvatarBean(name, avatarBucketName, avatarObjectKey)
                    }
                })?.toTypedArray() ?: emptyArray(),
                dp2px(112)
            )
        }
    }

    private fun openPhotoDialog() {
        val popDialog = XPopup.Builder(this)
            .borderRadius(dp2px(8))
            .asBottomList(
                null, arrayOf("拍照", "从相册中选取"),
                intArrayOf(),
                0,
                { position, _ ->
                    when (position) {
                        // Position 0 requests camera permission first, and position 1 uses only
                        // the first gallery item, doing nothing if the picker returns nothing.
                        0 -> permissionLauncherForCamera.launch(getPermissions_Camera())
                        1 -> lifecycleScope.launch {
                            val m = this@SessionDescInfoActivity.openGallery()?.firstOrNull()
                            m?.compressPath?.onCompressCallback()
                        }
                    }
                },
                R.layout.layout_pop_take_pic,
                R.layout.item_pop_take_pic
            )
        // The cancel row belongs to the custom popup layout, so it has to be wired up by hand.
        popDialog.findViewById<View>(R.id.rl_cancel).setOnClickListener {
            popDialog.dismiss()
        }
        popDialog.show()
    }

    private fun String.onCompressCallback() {
        val that = this
        lifecycleScope.launch {
            // An empty path returns silently, while a missing file shows a toast.
            if (isEmpty())  return@launch
            val file = File(that)
            if (!file.exists()) {
                Toast.makeText(this@SessionDescInfoActivity, "图片不存在", Toast.LENGTH_LONG)
                    .show()
                return@launch
            }
            val dialog = XPopup.Builder(this@SessionDescInfoActivity).asLoading()
            dialog.show()
            var result = that
            val info = withContext(Dispatchers.IO) {
                val type = getMimeType(that)
                // For example, a file with digest <md5> and type jpg gets the key
                // "user-file/<md5>.jpg", so identical content maps to the same key.
                val key = "user-file/${file.checkMD5()}.$type"
                val info = OSS.getInstance().asyncUploadFile(
                    key, file.absolutePath
                ) { _, _, _ -> }
                val path = ImageLoader.getLocalPath(
                    this@SessionDescInfoActivity, info?.first?.bucketName, info?.first?.objectKey
                ) ?: ""
                //复制到本地目录
                file.copyRecursively(File(path), true) { _, p1 ->
                    p1.printStackTrace()
                    OnErrorAction.TERMINATE
                }.also {
                    result = if (it) path else that
                }
                info
            }
            // The upload counts as failed if either part of the returned pair is null; the loading
            // dialog is closed and the avatar stays unchanged.
            if (info?.second == null || info.first == null) {
                dialog.dismiss()
                Log.e("WebSocketService", "WebsocketService upload OSS fail.")
                return@launch
            }
            dialog.dismiss()
            val objectKey = info.first!!.objectKey
            val bucketName = info.first!!.bucketName
            // If the view model reports failure, the avatar shown on screen and the group info are
            // left as they were.
            if (!viewModel.uploadUserHeadImage(
                    UserHeadImageParam(
                        gid, bucketName,
                        objectKey, "20", ""
                    )
                )
            ) return@launch
            // The new avatar is shown at once as a single image, before the group refresh.
            binding.ivAvatar.setAvatars(
                arrayOf(AvatarBean(name, bucketName, objectKey)),
                dp2px(112)
            )
            IMCenter.getInstance().updateGroupInfo(gid)
        }
    }

    /**
     * Reloads on every group update, whatever the uid, by calling initGroupInfo again.
     */
    private val basicInfoUpdateEvent = object : BaseBasicInfoUpdateEvent() {
        override fun onGroupInfoUpdate(uid: String) {
            super.onGroupInfoUpdate(uid)
            this@SessionDescInfoActivity.initGroupInfo()
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so that the shared listener list no longer holds this
        // activity.
        IMCenter.getInstance().basicInfoUpdateEvent.remove(basicInfoUpdateEvent)
        super.onDestroy()
    }


    companion object {
        /**
         * The "gid" and "desc" extras set here are the ones initView reads back.
         */
        fun startActivity(context: Context, gid: String, desc: String) {
            context.startActivity(
                Intent(
                    context,
                    SessionDescInfoActivity::class.java
                ).apply {
                    putExtra("gid", gid)
                    putExtra("desc", desc)
                })
        }
    }
}
