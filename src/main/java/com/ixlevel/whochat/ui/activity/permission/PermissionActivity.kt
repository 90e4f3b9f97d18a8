/*
 * Asks for runtime permissions in ordered groups, each group a PermissionParam with a title, a
 * description and a list of permissions. onCreate reads the groups from the intent, adds a banner
 * at the top of the screen showing the current group's title and description, and asks for that
 * group through EasyPermissions. The count field is the index of the current group and is shared
 * by every callback. When a group is fully granted, either straight away or after a return from
 * the settings screen, checkResult moves to the next group. After the last group the activity sets
 * RESULT_OK and closes.
 */
package com.ixlevel.whochat.ui.activity.permission

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.ixlevel.whochat.databinding.LayoutPermissionRequestBinding
import com.ixlevel.whochat.utils.PermissionParam
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class PermissionActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks,
    EasyPermissions.RationaleCallbacks {
    private lateinit var binding: LayoutPermissionRequestBinding
    /**
     * Index into permissions of the group now being asked for; it only grows, in checkResult.
     */
    private var count = 0
    /**
     * Each element is cast to PermissionParam wherever it is read.
     */
    private var permissions: Array<Parcelable>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        permissions = intent.getParcelableArrayExtra("params")
        // With no groups there is nothing to ask for, so the activity closes without setting a
        // result.
        if (permissions.isNullOrEmpty()) {
            finish()
            return
        }
        // Must run before startRequest, which writes to the lateinit binding that is created here.
        addTipView()
        startRequest()

    }

    private fun startRequest() {
        // Also shows this group's text in the banner so it matches the system prompt.
        val param = permissions?.get(count) as PermissionParam
        binding.title.text = param.title
        binding.des.text = param.des
        EasyPermissions.requestPermissions(
            this,
            param.des,
            RC_PERM,
            *param.permissions
        )
    }

    private fun addTipView() {
        binding = LayoutPermissionRequestBinding.inflate(LayoutInflater.from(this))
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.TOP
        // Puts the banner just below the status bar, which onCreate made transparent.
        params.topMargin = BarUtils.getStatusBarHeight()
        params.leftMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            Resources.getSystem().displayMetrics
        ).toInt()
        params.rightMargin =TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            Resources.getSystem().displayMetrics
        ).toInt()
        // Laid over the activity's content, at full width less 16dp on each side.
        addContentView(binding.root, params)
    }

    /**
     * Reached when every permission of the current group is granted, including on return from the
     * settings screen. After the last group it sets RESULT_OK.
     */
    @AfterPermissionGranted(RC_PERM)
    fun checkResult() {
        // Pre-increment: with 2 groups, the first call makes count 1, which is below 2, so the
        // second group is asked for; the next call makes it 2 and the activity finishes with
        // RESULT_OK.
        if (++count >= permissions!!.size) {
            setResult(RESULT_OK)
            finish()
        } else {
            startRequest()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs checkResult when the whole request is granted.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Log.d(TAG, "onPermissionsGranted ")
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Log.d(TAG, "onPermissionsDenied ")
        // The settings dialog is shown only when some permission can no longer be asked for; other
        // denials lead to no further step here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val param = permissions?.get(count) as PermissionParam
            AppSettingsDialog.Builder(this)
                .setTitle(param.title)
                .setRationale(param.des)
                .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
                .build()
                .show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from the settings screen, the activity moves on only if every permission of
        // the current group is now held; otherwise it stays on that group.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE &&
            EasyPermissions.hasPermissions(this, *(permissions?.get(count) as PermissionParam).permissions)
        ) {
            checkResult()
        }
    }

    override fun onRationaleAccepted(requestCode: Int) {
        Log.d(TAG, "onRationaleAccepted ")
    }

    override fun onRationaleDenied(requestCode: Int) {
        Log.d(TAG, "onRationaleDenied ")
    }

    companion object {
        private const val RC_PERM = 123
        const val TAG = "PermissionActivity"

        fun requestPermission(
            activity: Activity, params: Array<PermissionParam>,
            requestCode: Int
        ) {
            val intent = Intent(activity, PermissionActivity::class.java)
            intent.putExtra("params", params)
            // A requestCode of -1 starts the screen without asking for a result, so the caller
            // never sees RESULT_OK. The groups travel under the "params" key that onCreate reads.
            if (requestCode == -1) {
                activity.startActivity(intent)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }
}
