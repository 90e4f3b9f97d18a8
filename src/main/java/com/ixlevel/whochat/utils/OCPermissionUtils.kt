/*
 * Defines ready-made permission groups, each an array of one PermissionParam holding a Chinese
 * title, a description and the Android permission names it needs. checkPermission tests each group
 * against topActivity and returns the groups not fully granted. Its List result fits
 * requestPermission, which turns it into an array and hands it to PermissionActivity along with
 * the request code. Nothing is cached, so each check reflects the grant state at the moment it is
 * called.
 */
package com.ixlevel.whochat.utils

import android.Manifest
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.dylanc.longan.topActivity
import com.ixlevel.whochat.ui.activity.permission.PermissionActivity
import pub.devrel.easypermissions.EasyPermissions

object OCPermissionUtils {

    /**
     * Raw permission-name arrays; several groups below reuse them as their permissions field, so
     * one array object can be shared by more than one group.
     */
    val PERMISSION_CAMERA = arrayOf(Manifest.permission.CAMERA)

    val PERMISSION_STORAGE = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val PERMISSION_RECORD = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * READ_MEDIA_IMAGES exists only from Android 13 on, so IMAGE_PARAM_T is the photo group for
     * those versions, while STORAGE_PARAM asks for the older storage pair.
     */
    val PERMISSION_IMAGES = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)

    /**
     * Each group holds exactly one PermissionParam, so checkPermission returns either an empty
     * list or a single-element list for it.
     */
    val CAMERA_PARAM = arrayOf<PermissionParam>(
        PermissionParam.instance(
            title = "需要获取相机权限",
            des = "请在设置中开启OCEG-IM的相机权限，以便使用更换头像功能",
            permissions = PERMISSION_CAMERA
        )
    )

    val IMAGE_PARAM_T = arrayOf<PermissionParam>(
        PermissionParam.instance(
            title = "需要访问照片和视频权限",
            des = "请在设置中开启OCEG-IM的访问照片和视频权限，以便使用更换头像功能",
            permissions = PERMISSION_IMAGES
        )
    )

    val STORAGE_PARAM = arrayOf<PermissionParam>(
        PermissionParam.instance(
            title = "需要访问存储权限",
            des = "请在设置中开启OCEG-IM的存储权限，以便使用更换头像功能",
            permissions = PERMISSION_STORAGE
        )
    )

    /**
     * The three permissions form one group, so they are checked and reported together rather than
     * one by one.
     */
    val CALL_PERMISSION = arrayOf<PermissionParam>(
        PermissionParam.instance(
            title = "需要获取相机,麦克风权限",
            des = "请在设置中开启OCEG-IM的相机和麦克风权限，以便使用通话功能",
            permissions = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
            )
        )
    )

    val ASR_PERMISSION = arrayOf<PermissionParam>(
        PermissionParam.instance(
            title = "需要获取麦克风权限",
            des = "请在设置中开启OCEG-IM的麦克风权限，以便使用语音输入功能",
            // From Android 13 on, the storage write permission is never granted, so the microphone
            // is checked alone.
            permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) else PERMISSION_RECORD
        )
    )

    val RECORD_PERMISSION = arrayOf<PermissionParam>(
        PermissionParam.instance(
            title = "需要获取麦克风权限",
            des = "请在设置中开启OCEG-IM的麦克风权限，以便使用录音功能",
            permissions = PERMISSION_RECORD
        )
    )

    val TAKE_PICTURE_PERMISSION = arrayOf<PermissionParam>(
        PermissionParam.instance(
            title = "需要获取相机权限",
            des = "请在设置中开启OCEG-IM的相机权限，以便使用拍照功能",
            permissions = arrayOf(
                Manifest.permission.CAMERA,
            )
        )
    )

    val INSTALL_PERMISSION = arrayOf<PermissionParam>(
        PermissionParam.instance(
            title = "需要获取安装权限",
            des = "请在设置中开启OCEG-IM的安装权限，以便使用安装功能",
            permissions = arrayOf(
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
            )
        )
    )

    // Returns the params whose permissions are not yet granted
    fun checkPermission(permissions: Array<PermissionParam>): List<PermissionParam> {
        // A group counts as granted only when hasPermissions succeeds for all of its names. For
        // example, CALL_PERMISSION with the camera granted but the microphone not is returned
        // whole, camera included.
        return mutableListOf<PermissionParam>().apply {
            permissions.forEach {
                // Grant state is read from topActivity rather than from a context passed in by the
                // caller.
                if (!EasyPermissions.hasPermissions(
                        topActivity,
                        *it.permissions
                    )
                ) {
                    add(it)
                } else {
                    // Granted groups are only logged and left out of the result, so an all-granted
                    // input yields an empty list.
                    Log.d("dang", " checkPermission granted: ${it.title}")
                }
            }
        }
    }

    /**
     * requestCode defaults to -1 when the caller gives none, and it is forwarded unchanged.
     */
    fun requestPermission(
        activity: AppCompatActivity,
        permissions: List<PermissionParam>,
        requestCode: Int = -1
    ) {
        PermissionActivity.requestPermission(
            activity = activity,
            params = permissions.toTypedArray(),
            requestCode = requestCode
        )
    }
}
