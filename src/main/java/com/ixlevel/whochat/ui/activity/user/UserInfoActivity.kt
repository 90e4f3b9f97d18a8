/*
 * Shows the signed-in user's profile and lets them replace their avatar. initView hides the rows
 * this screen does not use, registers an IM info-update listener and asks the view model for the
 * profile, and initObserver copies each LiveData emission into the views. An avatar chosen with
 * the camera or the gallery ends in onCompressCallback. That method uploads the file to OSS, keeps
 * a local cache copy, sends the new bucket and key to the server, updates the IM cache, then
 * reloads the profile. The listener added in initView must be removed in onDestroy, so those two
 * calls stay paired.
 */
package com.ixlevel.whochat.ui.activity.user

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.BottomListPopupView
import com.ixlevel.whochat.R
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.data.network.dto.UserHeadImageParam
import com.ixlevel.whochat.data.network.response.ContactMemberData
import com.ixlevel.whochat.databinding.ActivityUserInfoBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.imkit.activity.CameraActivity
import com.ixlevel.whochat.imkit.event.BaseBasicInfoUpdateEvent
import com.ixlevel.whochat.imkit.event.FilterBasicUpdateEvent
import com.ixlevel.whochat.imkit.keyboard.feture.gallery.openGallery
import com.ixlevel.whochat.imkit.keyboard.util.dp2px
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.network.oss.OSS
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.utils.OCPermissionUtils
import com.ixlevel.whochat.utils.checkMD5
import com.ixlevel.whochat.utils.getMimeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import kotlin.io.OnErrorAction

class UserInfoActivity : BaseBindingActivity<ActivityUserInfoBinding>(ActivityUserInfoBinding::inflate) {
    private val viewModel: UserInfoViewModel by viewModel()

    /**
     * The camera screen sends its result back as a bundle extra named "result" holding
     * "compress_path". A cancelled result, or one without that path, does nothing.
     */
    private var picLauncher: ActivityResultLauncher<Intent>? = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // There are no request codes
            val data: Intent? = result.data
            val compressPath = data?.getBundleExtra("result")?.getString("compress_path") ?: return@registerForActivityResult
            onCompressCallback(compressPath)
        }
    }

    /**
     * Wraps a listener that is constructed along with the activity, with an array holding the
     * current UserInfo.uid. Whatever uid arrives, it reloads the signed-in user's profile, so an
     * avatar or name changed elsewhere shows up here.
     */
    private val basicInfoUpdateEvent = FilterBasicUpdateEvent(object : BaseBasicInfoUpdateEvent() {
        override fun onUserInfoUpdate(uid: String) {
            super.onUserInfoUpdate(uid)
            viewModel.loadUserInfo(IMConfig.instance.chatConfig.spaceId, UserInfo.uid)
        }
    }, arrayOf(UserInfo.uid))

    /**
     * Runs the hides before registering the listener and before the first loadUserInfo, so the
     * hidden rows never show while the profile is loading.
     */
    override fun initView() {
        binding.div1.visibility = View.GONE
        binding.div2.visibility = View.GONE
        binding.div3.visibility = View.GONE
        binding.div4.visibility = View.GONE
        binding.llSex.visibility = View.GONE
        binding.llQrCode.visibility = View.GONE
        binding.llJobNum.visibility = View.GONE
        binding.llEmail.visibility = View.GONE
        binding.llJobLevel.visibility = View.GONE
        IMCenter.instance.basicInfoUpdateEvent.add(basicInfoUpdateEvent)

        binding.toolbar.setTitle("个人信息")
        binding.toolbar.hideLine()
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.ivHead.scaleType = ImageView.ScaleType.CENTER_CROP
        // Each tap builds a new bottom list whose item positions (0 camera, 1 gallery, 2 save)
        // drive the when below. The custom layout must contain rl_cancel, or the findViewById
        // below fails.
        binding.ivHead.setOnClickListener {
            val builder = XPopup.Builder(this@UserInfoActivity)
                .borderRadius(dp2px(8))
            val listPopupView: BottomListPopupView = builder.asBottomList(
                null, arrayOf("拍照", "从相册中选取", "保存图片"),
                intArrayOf(), 0,
                { position: Int, _: String? ->
                    when (position) {
                        0 -> {
                            // The code treats an empty list as "all camera permissions present".
                            // Otherwise it only requests the permissions, and the tap has to be
                            // repeated after they are granted.
                            val permissionList = OCPermissionUtils.checkPermission(OCPermissionUtils.CAMERA_PARAM)
                            if (permissionList.isEmpty()) {
                                picLauncher?.launch(
                                    Intent(
                                        this,
                                        CameraActivity::class.java,
                                    ),
                                )
                            } else {
                                OCPermissionUtils.requestPermission(this, permissionList)
                            }
                        }

                        1 -> {
                            // From API 33 (TIRAMISU) the image-specific permission set replaces
                            // the general storage set.
                            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                OCPermissionUtils.IMAGE_PARAM_T
                            } else {
                                Log.d("alex", "UserInfoActivity: 2")
                                OCPermissionUtils.STORAGE_PARAM
                            }
                            val permissionList = OCPermissionUtils.checkPermission(permissions)
                            if (permissionList.isEmpty()) {
                                Log.d("alex", "UserInfoActivity: 1")
                                // openGallery suspends, so it runs in lifecycleScope and is
                                // cancelled with the activity. Only the first picked item is used,
                                // and a null result or a missing compressPath ends without any
                                // message.
                                lifecycleScope.launch {
                                    this@UserInfoActivity.openGallery()?.firstOrNull()?.let { media ->
                                        media.compressPath?.let { onCompressCallback(it) }
                                    }
                                }
                            } else {
                                OCPermissionUtils.requestPermission(this, permissionList)
                            }
                        }

                        2 -> {
                            Toast.makeText(this@UserInfoActivity, "保存成功！", Toast.LENGTH_LONG).show()
                        }
                    }
                },
                R.layout.layout_pop_take_pic, R.layout.item_pop_take_pic,
            )
            listPopupView.findViewById<View>(R.id.rl_cancel).setOnClickListener {
                listPopupView.dismiss()
            }
            listPopupView.show()
        }

        // Passes the currently displayed name as the starting value. The listener's reload
        // refreshes tvName after a change.
        binding.llName.setOnClickListener {
            UpdateNameActivity.startActivity(this, UserInfo.uid, binding.tvName.text.toString(), false)
        }

        viewModel.loadUserInfo(IMConfig.instance.chatConfig.spaceId, UserInfo.uid)
    }

    /**
     * observe is tied to this activity's lifecycle, so emissions stop after destruction. The
     * surrounding launch only registers the observer.
     */
    override fun initObserver() {
        lifecycleScope.launch {
            viewModel.userInfoData.observe(this@UserInfoActivity) {
                it.userProfile?.let { userProfile ->
                    setMemberDetail(userProfile)
                }
                it.userExraInfo?.let {
                    binding.tvJobNum.text = it.empCode ?: ""
                    binding.tvJobLevel.text = it.jobLevel ?: ""
                    // Hides the level text when jobLevel is null or empty, so a blank level takes
                    // up no space.
                    binding.tvJobLevel.visibility = if (it.jobLevel.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                binding.tvDepartmentName.text = it.userStructures?.firstOrNull()?.deepAbsoluteNamePath ?: ""
                if (it.userProfile != null) {
                    binding.tvDepartmentName.text = it.userStructures?.firstOrNull()?.deepAbsoluteNamePath
                }
            }
        }
    }

    /**
     * Both camera and gallery selections end here. The path must name an existing file, or the
     * method returns before any upload: silently when the path is empty, with a toast when the
     * file is missing.
     */
    private fun onCompressCallback(path: String) {
        lifecycleScope.launch {
            if (path.isEmpty()) {
                return@launch
            }
            val file = File(path)
            if (!file.exists()) {
                Toast.makeText(this@UserInfoActivity, "图片不存在", Toast.LENGTH_LONG).show()
                return@launch
            }
            val loadingPopupView = XPopup.Builder(this@UserInfoActivity).asLoading()
            loadingPopupView.show()
            var realPath = path
            // Hashing, uploading and copying run on the IO dispatcher, while the loading popup
            // stays on the main thread. The block's value is the raw upload pair.
            val result = withContext(Dispatchers.IO) {
                val ext = getMimeType(path)
                // The object key is "user-file/" plus the file's MD5 plus the MIME-derived
                // extension, so identical image bytes always map to the same key.
                val portrait = "user-file/${file.checkMD5()}.$ext"
                val asyncUploadFile = OSS.instance.asyncUploadFile(portrait, file.absolutePath) { _, _, _ -> }
                val bucketName = asyncUploadFile?.first?.bucketName
                val objectKey = asyncUploadFile?.first?.objectKey
                // Keep a local copy of the uploaded image at its cache path
                val localPath = ImageLoader.getLocalPath(this@UserInfoActivity, bucketName, objectKey) ?: ""
                // Overwrite is true, so an older cache file at the same path is replaced. Any
                // error prints its trace and stops the copy, and copyRecursively then returns
                // false.
                val copied = file.copyRecursively(File(localPath), true) { _, e ->
                    e.printStackTrace()
                    OnErrorAction.TERMINATE
                }

                realPath = if (!copied) path else localPath
                asyncUploadFile
            }
            // A result counts as uploaded only when both parts of the pair are non-null. The popup
            // is dismissed on both branches.
            if (result?.second == null || result.first == null) {
                loadingPopupView.dismiss()
                Log.e("WebSocketService", "WebsocketService upload OSS fail.")
            } else {
                loadingPopupView.dismiss()
                // The !! calls assume that a non-null first part always carries both objectKey and
                // bucketName.
                val objectKey = result.first!!.objectKey!!
                val bucketName = result.first!!.bucketName!!
                // The server is told about the new avatar first. The IM cache update and the
                // profile reload happen only if that call reports success.
                val uploadImageResult =
                    viewModel.uploadUserHeadImage(UserHeadImageParam(UserInfo.uid, bucketName, objectKey, "20", ""))

                if (uploadImageResult) {
                    IMCenter.instance.updateUserInfo(UserInfo.uid, bucket = bucketName, objKey = objectKey)
                    viewModel.loadUserInfo(IMConfig.instance.chatConfig.spaceId, UserInfo.uid)
                }
            }
        }
    }

    /**
     * Applies the profile on the main dispatcher through lifecycleScope. setAvatar receives the
     * name along with the bucket and file name.
     */
    private fun setMemberDetail(data: ContactMemberData) {
        lifecycleScope.launch {
            binding.tvName.text = data.name
            binding.tvPhone.text = data.phone
            binding.tvEmail.text = data.email
            binding.tvBusiness.text = "示例企业"
            binding.ivHead.setAvatar(data.name, data.bucketName, data.fileName)
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so the shared IMCenter list keeps no reference to
        // this destroyed activity.
        IMCenter.instance.basicInfoUpdateEvent.remove(basicInfoUpdateEvent)
        super.onDestroy()
    }
}
