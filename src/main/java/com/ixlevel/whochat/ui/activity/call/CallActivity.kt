/*
 * Hosts the call screen. It first checks the call permissions, then attaches the shared Call,
 * gives it a CallRoom, creates an EGL context and starts the call, accepting it automatically when
 * asked to. The back button and the float button send the task to the background, binding
 * FloatVideoWindowService when overlay drawing is allowed; moveTaskToFront brings the task back
 * and unbinds that service. Missing permissions go through request code 100000 to
 * onActivityResult, which either closes the call and finishes or reruns initView. Every new intent
 * also reruns initView.
 */
package com.ixlevel.whochat.ui.activity.call

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.dylanc.longan.topActivity
import com.ixlevel.whochat.base.BaseBindingActivity
import com.ixlevel.whochat.databinding.ActivityCallBinding
import com.ixlevel.whochat.imkit.util.canDrawOverlays
import com.ixlevel.whochat.imlib.socket.SLogger
import com.ixlevel.whochat.utils.OCPermissionUtils
import com.ixlevel.whochat.utils.systembar.immersiveStatusBarOnlyByFlag
import com.ixlevel.whochat.utils.systembar.ServiceUtils
import org.webrtc.EglBase
import pub.devrel.easypermissions.AppSettingsDialog

class CallActivity : BaseBindingActivity<ActivityCallBinding>(ActivityCallBinding::inflate) {

    private var call: Call? = null

    private lateinit var eglBase: EglBase
    private var isAutoAccept = false
    private var videoServiceConnection: ServiceConnection? = null
    private var isFloatServiceBound = false

    /**
     * This callback is enabled from the start. If overlays are already permitted (checked without
     * prompting), it clicks the float button so the floating service binds. It then sends the
     * whole task to the back rather than ending the call.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (canDrawOverlays(this@CallActivity, false)) {
                binding.ivFloat.performClick()
            }
            moveTaskToBack(true)
        }
    }

    /**
     * Runs initVideo only when every requested permission was granted; otherwise it opens the app
     * settings dialog.
     */
    private val permissionsRequest: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()//多个权限
        ) { map ->
            if (map.entries.all { it.value }) {
                initVideo()
            } else {
                AppSettingsDialog.Builder(this)
                    .build()
                    .show()
            }

        }

    override fun initView() {
        SLogger.d("CallActivity---initView")
        immersiveStatusBarOnlyByFlag()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val permissionList = OCPermissionUtils.checkPermission(OCPermissionUtils.CALL_PERMISSION)
        // checkPermission returns the permissions that are still missing. A non-empty list is
        // requested under code 100000, and setup stops here until onActivityResult resumes it.
        if (permissionList.isNotEmpty()) {
            OCPermissionUtils.requestPermission(
                topActivity as AppCompatActivity,
                permissionList,
                100000
            )
            return
        }
        isAutoAccept = intent.getBooleanExtra("accept", false)
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        // The shared Call.call must already be set, because call!! on the next line throws if it
        // is null.
        call = Call.call
        call?.attachActivity(this)
        call?.callRoom = CallRoom(this, call!!)
        call?.onCreate()
        initFloat()
        initVideo()
    }

    private fun initFloat() {
        binding.ivFloat.setOnClickListener {
            if (canDrawOverlays(this@CallActivity, isApplyAuthorization = true)) {
                bindFloatService()
                moveTaskToBack(true)
            }
        }
    }

    private fun bindFloatService() {
        // The connection is created once and then reused, so unbindService later receives the same
        // object that was bound.
        if (null == videoServiceConnection) {
            videoServiceConnection =
                object : ServiceConnection {
                    override fun onServiceConnected(p0: ComponentName?, p1: IBinder?) {
                        val binder = (p1 as? FloatVideoWindowService.MyBinder)
                        binder?.service
                    }

                    override fun onServiceDisconnected(p0: ComponentName?) {
                    }
                }
        }

        val floatService = Intent(this, FloatVideoWindowService::class.java)
        // Records whether binding succeeded; onDestroy unbinds only when this flag is true.
        isFloatServiceBound =
            bindService(floatService, videoServiceConnection!!, Context.BIND_AUTO_CREATE)
    }

    fun unbind() {
    }

    /**
     * Depends on call having been set in initView. With auto accept, the accept click runs after
     * start, so acceptCall always follows start.
     */
    private fun initVideo() {
        eglBase = EglBase.create()
        call?.initFactory(eglBase)
        binding.ivAccept.setOnClickListener {
            call?.acceptCall()
        }
        call?.start()
        if (isAutoAccept) {
            binding?.ivAccept?.performClick()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initView()
    }

    /**
     * Finds the first running task whose base activity is CallActivity and brings it forward. If
     * the floating service is running, it unbinds and clears the flag so that onDestroy does not
     * unbind a second time.
     */
    fun moveTaskToFront() {
        val activityManager = this@CallActivity
            .applicationContext
            .getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val tasks = activityManager?.getRunningTasks(Integer.MAX_VALUE)
        tasks?.firstOrNull { it.baseActivity?.className == CallActivity::class.java.name }?.let {
            activityManager?.moveTaskToFront(it.id, ActivityManager.MOVE_TASK_NO_USER_ACTION)
            if (videoServiceConnection != null && with(ServiceUtils) { isServiceRunning(
                    FloatVideoWindowService::class.java
                ) }
            ) {
                unbindService(videoServiceConnection!!)
                isFloatServiceBound = false
            }
        }
    }

    override fun onDestroy() {
        if (isFloatServiceBound && videoServiceConnection != null) {
            unbindService(videoServiceConnection!!)
            isFloatServiceBound = false
        }
        super.onDestroy()
    }

    fun getBinding(): ActivityCallBinding? {
        return binding
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Checks the permissions again instead of reading resultCode. If any are still
            // missing, the shared call is closed and the screen finishes; otherwise setup reruns
            // from initView.
            100000 -> {
                when (OCPermissionUtils.checkPermission(OCPermissionUtils.CALL_PERMISSION)
                    .isNotEmpty()) {
                    true -> { // 权限不通过
                        Call.call?.close()
                        finish()
                    }
                    else -> {
                        initView()
                    }
                }
            }
        }
    }

    override fun finish() {
            // Overridden to also remove the task from recents; super.finish is not called.
            finishAndRemoveTask()
    }

    override fun initObserver() {

    }
}
