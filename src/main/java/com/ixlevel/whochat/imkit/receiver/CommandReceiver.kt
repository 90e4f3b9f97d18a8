/*
 * Parses a JSON command and, when it targets Android and carries a rid above the stored user's,
 * logs out and restarts the app at the splash screen.
 */
package com.ixlevel.whochat.imkit.receiver

import android.content.Context
import android.content.Intent

import com.ixlevel.whochat.constant.MsgType
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.remote.MessageReceiver
import com.ixlevel.whochat.imlib.socket.SLogger
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.ui.activity.splash.SplashActivity

import org.json.JSONObject

class CommandReceiver : MessageReceiver.Stub() {
    override fun onMesaageReceiverd(message: String?) {
        SLogger.d("onMesaageReceiverd:" + message)
        if (message.isNullOrEmpty()) return

        // A malformed payload makes the JSONObject constructor throw a JSONException.
        val commandMsg = JSONObject(message)
        val extra = commandMsg.optJSONObject("extra")
        val exclusiveOs = extra?.opt("exclusiveOs")?.toString()
        // optLong gives 0 when rid is missing or not a number.
        val receiveRid = commandMsg.optLong("rid").toString().toLongOrNull()
        // A substring check, so "12" passes; a missing extra or exclusiveOs fails.
        val isAnroidOs =
            exclusiveOs?.contains("1") ?: false || exclusiveOs?.contains("2") ?: false
        if (!isAnroidOs) {
            return
        }

        SLogger.d("UserInfo.instance.getRid():" + UserInfo.instance.getRid())
        SLogger.d("rid:" + receiveRid)

        // Example: a stored rid of 5 and a received 7 log out; an equal or smaller rid does
        // nothing.
        if (UserInfo.instance.getRid() < receiveRid ?: 0L) {
            val mContext: Context = IMCenter.instance.context
            UserInfo.instance.loginOut();
            val intent = Intent(mContext, SplashActivity::class.java)
            // NEW_TASK allows starting from a non-activity context; CLEAR_TASK drops existing
            // activities.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            mContext.startActivity(intent)
        }
    }

    override fun isMatched(matchType: Int): Boolean {
        return matchType == MsgType.COMMAND.value
    }
}
