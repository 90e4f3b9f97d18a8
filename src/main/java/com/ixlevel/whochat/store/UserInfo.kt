/*
 * Persists the signed-in user's identity, auth credentials, profile fields and push-server list in
 * the default multi-process MMKV instance, reusing key names from SharedPreferencesStorage.
 * saveLoginData writes the credentials and then notifies IMCenter of login. loginOut removes the
 * credentials and the push list and then notifies IMCenter of logout, so the IM layer is called
 * only after storage reflects the new state. String getters return an empty string and getRid
 * returns 0 when nothing is saved. The companion exposes a lazily created singleton plus static
 * uid shortcuts.
 */
package com.ixlevel.whochat.store

import com.squareup.moshi.Types
import com.ixlevel.whochat.data.network.dto.PushServerData
import com.ixlevel.whochat.data.network.dto.SignInData
import com.ixlevel.whochat.data.network.response.ContactMemberData
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.network.http.moshi
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.AUTH_HID
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.AUTH_IKEY
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.AUTH_RID
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.AUTH_SPACE_ID
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.AUTH_TIME
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.AUTH_TOKEN
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.AUTH_UID
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.PUSH_SERVER_LIST
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.USER_AvatarOssBucketName
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.USER_AvatarOssObjectKey
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.USER_EMAIL
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.USER_NAME
import com.ixlevel.whochat.store.SharedPreferencesStorage.Companion.USER_PHONE
import com.tencent.mmkv.MMKV

class UserInfo {

    companion object {
        @get:JvmName("instance") val instance: UserInfo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserInfo()
        }
        fun getInstance() = instance

        fun getUid() = instance.getUid()
        /**
         * Reads MMKV on every access; nothing is cached in memory.
         */
        @get:JvmName("uid") val uid get() = instance.getUid()
    }

    private val mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)

    fun getUid(): String {
        // Returns an empty string, not null, before login or after loginOut.
        return mmkv.decodeString(AUTH_UID) ?: ""
    }

    fun savePhone(phone: String?) {
        mmkv.encode(USER_PHONE, phone)
    }

    fun saveEmail(email: String?) {
        mmkv.encode(USER_EMAIL, email)
    }

    fun saveName(name: String?) {
        mmkv.encode(USER_NAME, name)
    }

    fun getName(): String? {
        return mmkv.decodeString(USER_NAME)
    }

    fun saveAvatarOssBucketName(bucketName: String?) {
        mmkv.encode(USER_AvatarOssBucketName, bucketName)
    }

    fun getAvatarOssBucketName(): String? {
        return mmkv.decodeString(USER_AvatarOssBucketName)
    }

    fun saveAvatarOssObjectKey(objectKey: String?) {
        mmkv.encode(USER_AvatarOssObjectKey, objectKey)
    }

    fun getAvatarOssObjectKey(): String? {
        return mmkv.decodeString(USER_AvatarOssObjectKey)
    }

    /**
     * Refreshes the stored profile from a contact record, mapping bucketName and fileName to the
     * two avatar keys.
     */
    fun updateContactData(data: ContactMemberData) {
        saveName(data.name)
        saveEmail(data.email)
        savePhone(data.phone)
        saveAvatarOssBucketName(data.bucketName)
        saveAvatarOssObjectKey(data.fileName)
    }

    /**
     * Every key is written before IMCenter.onLoginIn is called, so anything it reads through this
     * class sees the new login. A null rid is stored as 0, AUTH_TIME records the local save time
     * in epoch milliseconds, and the avatar keys are left untouched.
     */
    fun saveLoginData(data: SignInData) {
        mmkv.encode(AUTH_UID, data.uid)
        mmkv.encode(AUTH_RID, data.rid ?: 0L)
        mmkv.encode(AUTH_IKEY, data.ikey)
        mmkv.encode(AUTH_TOKEN, data.token)
        mmkv.encode(AUTH_HID, data.hid)
        mmkv.encode(AUTH_TIME, System.currentTimeMillis())
        mmkv.encode(AUTH_SPACE_ID, data.spaceId)
        savePhone(data.phone)
        saveEmail(data.email)
        saveName(data.name)
        IMCenter.getInstance().onLoginIn()
    }

    fun savePushList(pushList: List<PushServerData>) {
        // The list is serialized with Moshi into one JSON array string, for example two servers
        // become a single string holding a two-element array.
        val type = Types.newParameterizedType(
            MutableList::class.java,
            PushServerData::class.java
        )
        val adapter = moshi().adapter<List<PushServerData>>(type)
        val list = adapter.toJson(pushList)
        mmkv.encode(PUSH_SERVER_LIST, list)
    }

    fun getPushList(): List<PushServerData> {
        val list = mmkv.decodeString(PUSH_SERVER_LIST)

        // An absent or empty entry returns an empty list without calling Moshi; malformed JSON
        // would make fromJson throw.
        if (list == null || list.isEmpty()) {
            return emptyList()
        }

        val type = Types.newParameterizedType(
            MutableList::class.java,
            PushServerData::class.java
        )
        val adapter = moshi().adapter<List<PushServerData>>(type)
        return adapter.fromJson(list) ?: emptyList()
    }

    private fun removePushList() {
        mmkv.removeValueForKey(PUSH_SERVER_LIST)
    }

    fun getRid(): Long {
        // decodeLong returns 0 when no rid is stored, matching the 0 written for a null rid at
        // login.
        return mmkv.decodeLong(AUTH_RID)
    }

    fun getHid(): String {
        return mmkv.decodeString(AUTH_HID) ?: ""
    }

    fun getIKey(): String {
        return mmkv.decodeString(AUTH_IKEY) ?: ""
    }

    fun getToken(): String {
        return mmkv.decodeString(AUTH_TOKEN) ?: ""
    }

    fun getSpaceId(): String {
        return mmkv.decodeString(AUTH_SPACE_ID) ?: ""
    }

    // Property-style reads of the getters above
    @get:JvmName("uid") val uid get() = getUid()
    @get:JvmName("rid") val rid get() = getRid()
    @get:JvmName("hid") val hid get() = getHid()
    @get:JvmName("iKey") val iKey get() = getIKey()
    @get:JvmName("token") val token get() = getToken()
    @get:JvmName("spaceId") val spaceId get() = getSpaceId()
    @get:JvmName("pushList") val pushList get() = getPushList()

    /**
     * Clears only the auth keys and the push list. The name, phone, email and avatar keys remain
     * until overwritten. IMCenter.onLoginOut runs after removal.
     */
    fun loginOut() {
        mmkv.removeValueForKey(AUTH_UID)
        mmkv.removeValueForKey(AUTH_RID)
        mmkv.removeValueForKey(AUTH_IKEY)
        mmkv.removeValueForKey(AUTH_TOKEN)
        mmkv.removeValueForKey(AUTH_HID)
        mmkv.removeValueForKey(AUTH_TIME)
        mmkv.removeValueForKey(AUTH_SPACE_ID)
        removePushList()
        IMCenter.getInstance().onLoginOut()
    }
}
