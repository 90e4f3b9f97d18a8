/*
 * Wraps runtime permission checks. The check-and-request helpers return true only when every
 * permission is already held; otherwise they start an EasyPermissions request whose result arrives
 * later under the caller's request code. The launcher helper reports the outcome of an Activity
 * Result request, and canDrawOverlays checks the overlay permission and can open its settings
 * screen.
 */
package com.ixlevel.whochat.imkit.util

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

fun Fragment.checkAndRequestPermission(permissions: Array<String>, requestCode: Int): Boolean {
    if (!EasyPermissions.hasPermissions(requireContext(), *permissions)) {
        // Fragment requests always pass an empty rationale.
        EasyPermissions.requestPermissions(this, "", requestCode, *permissions)
        return false
    }
    return true
}

fun Activity.checkAndRequestPermission(permissions: Array<String>, requestCode: Int, rationale: String = ""): Boolean {
    if (!EasyPermissions.hasPermissions(this, *permissions)) {
        EasyPermissions.requestPermissions(this, rationale, requestCode, *permissions)
        return false
    }
    return true
}

/**
 * Must be registered before the activity is started, as AndroidX requires. The result counts as
 * granted only if every requested permission was granted, and an empty result also counts as
 * granted.
 */
fun AppCompatActivity.registerRequestMultiplePermissions(onGranted: () -> Unit, onDenied: () -> Unit): ActivityResultLauncher<Array<String>> {
    return registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { res ->
        if (res.all { it.value }) {
            onGranted.invoke()
        } else {
            // Any denial shows the app settings dialog before onDenied runs.
            AppSettingsDialog.Builder(this).build().show()
            onDenied.invoke()
        }
    }
}

/**
 * Reports only the current state, so after opening the settings screen it still returns false and
 * the caller must check again later.
 */
fun canDrawOverlays(context: Context, isApplyAuthorization: Boolean): Boolean {
    if (Settings.canDrawOverlays(context)) {
        return true
    } else {
        if (isApplyAuthorization) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${context.packageName}")
            )
            // Non-activity contexts need a new task to start an activity
            if (context is Service || context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
        return false
    }
}

val permissions_Camera = arrayOf(Manifest.permission.CAMERA)
val permission_Image = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
val permissions_Audio: Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)

@JvmName("permissionsCamera")
fun getPermissions_Camera() = permissions_Camera

/**
 * Request codes to pass to the check-and-request helpers and to match in their results.
 */
const val cameraRequestCode = 200
const val storageRequestCode = 201
const val audioRequestCode = 300

const val cameraRationale = ""
const val audioRationale = "录音过程需要用到录音权限"
