/*
 * Implements IStorage on a private SharedPreferences file named by APP_PREF, and its companion
 * holds key names shared with other stores such as UserInfo's MMKV entries. Every setter goes
 * through the androidx edit extension, which applies the change asynchronously by default. A read
 * right after a write in the same process therefore sees the new value from memory, while the disk
 * write may still be pending. Getters return the caller's default when the key is missing.
 */
package com.ixlevel.whochat.store

import android.app.Application
import android.content.Context
import androidx.core.content.edit

class SharedPreferencesStorage(context: Application) : IStorage {

    companion object {
        const val APP_PREF = "THEY_CHAT"

        // APP 私有
        const val APP_PRIVATE = "app_private"

        /**
         * 用户是否登录
         */
        const val IS_USER_LOGIN = "IS_USER_LOGIN"
        const val LOGIN_RESPONSE = "LOGIN_RESPONSE"
        const val PREF_CURRENT_LANGUAGE = "current_language"
        const val OUTSIDE_NOTIFY_COUNT = "OUTSIDE_NOTIFY_COUNT"
        const val LAST_APP_VERSION = "last_app_version"
        const val LOGIN_DATA = "LOGIN_DATA"
        const val AI_SWITCH_GUIDE = "AI_SWITCH_GUIDE"

        /**
         * Auth key names; UserInfo imports these for its MMKV entries, not for this preferences
         * file.
         */
        const val AUTH_UID = "uid"
        const val AUTH_RID = "rid"
        const val AUTH_IKEY = "ikey"
        const val AUTH_TOKEN = "token"
        const val AUTH_HID = "hid"
        const val AUTH_TIME = "auth_time"
        const val AUTH_SPACE_ID = "spaceId"

        // 用户数据
        const val USER_NAME = "USER_NAME"
        const val USER_PHONE = "USER_PHONE"
        const val USER_EMAIL = "USER_EMAIL"
        const val USER_AvatarOssBucketName = "USER_AvatarOssBucketName"
        const val USER_AvatarOssObjectKey = "USER_AvatarOssObjectKey"

        // STS 临时令牌数据
        const val STS_IS_INITED = "s_ok"
        const val STS_END_POINT = "s_ep"
        const val STS_BUCKET = "s_bk"
        const val STS_ACC_ID = "s_aid"
        const val STS_ACC_SECRET = "s_ascr"
        const val STS_SEC_TOKEN = "s_scrtok"
        const val STS_EXP_TIME = "s_extm"

        /**
         * IM
         */
        const val PUSH_SERVER_LIST = "PUSH_SERVER_LIST"
    }


    /**
     * Opened once at construction from the Application context, so it is not tied to any activity.
     */
    val sharedPreferences =
        context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE)

    override fun setObject(key: String, obj: Any) {
        TODO("Not yet implemented")
    }

    override fun <T> getObject(key: String): T? {
        TODO("Not yet implemented")
    }


    override fun setString(key: String, value: String) {
        sharedPreferences.edit {
            putString(key, value)
        }
    }

    override fun getString(key: String, def: String?): String? {
        return sharedPreferences.getString(key, def)
    }

    override fun setBoolean(key: String, value: Boolean) {
        sharedPreferences.edit {
            putBoolean(key, value)
        }
    }

    override fun getBoolean(key: String, def: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, def)
    }

    override fun setInt(key: String, value: Int) {
        sharedPreferences.edit {
            putInt(key, value)
        }
    }

    override fun getInt(key: String, def: Int): Int {
        return sharedPreferences.getInt(key, def)
    }

    override fun setLong(key: String, value: Long) {
        sharedPreferences.edit {
            putLong(key, value)
        }
    }

    override fun getLong(key: String, def: Long): Long {
        return sharedPreferences.getLong(key, def)
    }

    override fun setStringSet(key: String, set: Set<String>) {
        sharedPreferences.edit {
            putStringSet(key, set)
        }
    }

    override fun getStringSet(key: String): Set<String> {
        // A missing key yields the empty-set default; the cast turns the nullable platform return
        // into a non-null Set.
        return sharedPreferences.getStringSet(key, emptySet()) as Set<String>
    }

    override fun clearData(key: String) {
        sharedPreferences.edit {
            remove(key)
        }
    }

    override fun clearAllData() {
        sharedPreferences.edit {
            // Wipes every key in the THEY_CHAT file in one edit, including any login entries
            // stored here.
            clear()
        }
    }

}
