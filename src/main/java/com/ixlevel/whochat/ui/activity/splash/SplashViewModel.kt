/*
 * Reads and writes the splash state in IStorage: whether the saved login is still valid, and the
 * privacy-consent flag kept under "app_private".
 */
package com.ixlevel.whochat.ui.activity.splash

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.ixlevel.whochat.store.IStorage

class SplashViewModel(private val sharedPref: IStorage) : ViewModel() {

    fun isUserLogin(): Boolean {
        val token = sharedPref.getString("token", "")
        val time = sharedPref.getLong("auth_time", 0)
        // Both conditions must hold: a non-empty token and fewer than AUTH_INTERVAL ms since
        // auth_time. A missing time defaults to 0, which makes the elapsed time the full epoch
        // milliseconds, so the check fails.
        return System.currentTimeMillis() - time < AUTH_INTERVAL && !TextUtils.isEmpty(token)
    }

    fun setPrivateValue(privateValue: Boolean) {
        sharedPref.setBoolean("app_private", privateValue)
    }

    fun getPrivateValue(): Boolean {
       return sharedPref.getBoolean("app_private", false)
    }

}
