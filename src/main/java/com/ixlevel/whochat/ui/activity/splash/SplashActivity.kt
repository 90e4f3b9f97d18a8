/*
 * Plays the splash animation and, when it ends, either moves on or first asks for privacy consent
 * through one or two dialogs, storing consent through SplashViewModel. Moving on initializes
 * IMCenter according to the current process name. It then opens MainActivity if the stored login
 * is still valid, calling onLoginIn first, or LoginActivity otherwise, and finishes the splash.
 * The animator listener is attached in onCreate and removed in onDestroy.
 */
package com.ixlevel.whochat.ui.activity.splash

import android.animation.Animator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.Log
import com.ixlevel.whochat.base.BaseActivity
import com.ixlevel.whochat.databinding.ActivitySplashBinding
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.socket.SLogger
import com.ixlevel.whochat.ui.activity.base.WebViewActivity
import com.ixlevel.whochat.ui.activity.login.LoginActivity
import com.ixlevel.whochat.ui.activity.main.MainActivity
import com.ixlevel.whochat.ui.dialog.PrivateDialog
import com.ixlevel.whochat.ui.dialog.PrivateSecondDialog
import com.ixlevel.whochat.utils.systembar.immersiveStatusBarOnlyByFlag
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity() {
    private lateinit var binding: ActivitySplashBinding


    private val splashViewModel: SplashViewModel by viewModel()


    private fun showPrivateDialog() {
        PrivateDialog(this)
            .setConfirmBlock {
                // A result of 0 leads to the second dialog; any other value records consent and
                // moves on.
                if (it == 0)
                    showSecondDialog()
                else
                {
                    splashViewModel.setPrivateValue(true)
                    toNextPager()
                }
            }
            .setUrlClick {
                toH5Pager(it)
            }
            .show()
    }

    private fun showSecondDialog() {
        PrivateSecondDialog(this)
            .setConfirmClick {
                splashViewModel.setPrivateValue(true)
                toNextPager()
            }.setUrlClick {
                toH5Pager(it)
            }
            .show()
    }

    /**
     * Index 0 opens the user agreement page and any other index opens the privacy policy page.
     */
    fun toH5Pager(index: Int) {
        if (index == 0)
            WebViewActivity.start(
                this,
                "https://im-web.example/doc/user-agreement",
                "\u7528\u6237\u534f\u8bae"
            )
        else
            WebViewActivity.start(
                this,
                "https://im-web.example/doc/privacy-policy",
                "\u9690\u79c1\u653f\u7b56"
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SLogger.d("SplashActivity---onCreate")
        immersiveStatusBarOnlyByFlag()


        binding = ActivitySplashBinding.inflate(
            layoutInflater
        )
        val view = binding.root
        setContentView(view)
        // This listener drives the whole flow, so the splash stays until the animation ends.
        binding.animationView.addAnimatorListener(animationListener)
    }


    private fun toNextPager() {
        // IMCenter is initialized before onLoginIn is called on it.
        initSDK()
        val intent = if (splashViewModel.isUserLogin()) {
            IMCenter.getInstance().onLoginIn()
            Intent(this, MainActivity::class.java)
        } else Intent(this, LoginActivity::class.java)
        startActivity(intent)
        // Finishing removes the splash from the back stack.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener keeps onAnimationEnd from navigating after the activity is
        // destroyed.
        binding.animationView.removeAllAnimatorListeners()
    }

    private fun initSDK() {
        Log.d("Application", "Application222: ${getProcessName(this)}")
        val processName: String? = getProcessName(this)
        // The two known processes call IMCenter.init with different arguments, and any other
        // process name, or null, skips initialization.
        if (processName == packageName) { //主进程
            IMCenter.init(this.applicationContext)
        } else if (processName == packageName + ":imcenter") {// ":imcenter" 进程
            IMCenter.init(this.applicationContext, false)
        }
    }

    private fun getProcessName(context: Context): String? {
        val pid = Process.myPid()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Returns null when the list is unavailable or no entry matches this pid.
        val runningAppProcesses = activityManager.runningAppProcesses ?: return null
        for (appProcess in runningAppProcesses) {
            if (appProcess.pid == pid && appProcess.processName != null) {
                return appProcess.processName
            }
        }
        return null
    }


    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // Consent stored on an earlier launch skips the dialogs.
            if (splashViewModel.getPrivateValue()) {
                toNextPager()
            } else {
                showPrivateDialog()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}
