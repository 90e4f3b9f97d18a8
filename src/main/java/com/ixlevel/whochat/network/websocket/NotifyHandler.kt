/*
 * Routes server notify JSON from the websocket to the code that acts on it. Raw text is emitted
 * into notifyText, and a collector started in init skips a message whose text before "timestamp"
 * matches the previous one, then passes it to handleNotify. handleNotify launches a coroutine per
 * message, switches on "cc" and then on extra.opt, and forwards profile changes to IMCenter, group
 * changes to SessionHandler, reminder notifications to MessageHandler and AI removals to
 * AiManager. Outside-contact additions raise a counter held both in LiveData and in IStorage under
 * "OUTSIDE_NOTIFY_COUNT", which resetCount clears.
 */
package com.ixlevel.whochat.network.websocket

import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.ixlevel.whochat.constant.AiNotifyOpt
import com.ixlevel.whochat.constant.NotifyCC
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.network.websocket.message.MessageHandler
import com.ixlevel.whochat.network.websocket.message.SessionHandler
import com.ixlevel.whochat.repository.SessionRepository
import com.ixlevel.whochat.store.IStorage
import com.ixlevel.whochat.ui.activity.chatbot.AiManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject
import java.lang.reflect.ParameterizedType

/**
 * Handle websocket notify events.
 */
class NotifyHandler(val scope: CoroutineScope, val sessionHandler: SessionHandler, val messageHandler: MessageHandler) {
    /**
     * Koin's inject delegates resolve these lazily, on first use rather than at construction.
     */
    private val sessionRepository: SessionRepository by inject(SessionRepository::class.java)
    private val moshi: Moshi by inject(Moshi::class.java)
    private val sharedPreference: IStorage by inject(IStorage::class.java)

    /**
     * A hot observable flow for handling notify event
     */
    var notifyText: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * A LiveData object for observing and tracking outside notify count events
     */
    val outsideNotifyCount: MutableLiveData<Int> by lazy {
        // The count is read from storage once, on first access, with 0 when nothing was stored.
        MutableLiveData(sharedPreference.getInt("OUTSIDE_NOTIFY_COUNT", 0))
    }

    init {
        // The collector runs for the life of scope; distinctUntilChangedBy only compares
        // consecutive messages, so a repeat arriving after a different message is handled again.
        scope.launch {
            // Two pushes that differ only after the first "timestamp" substring, e.g. the same
            // payload with timestamp 5 and then 6, count as one; text without "timestamp" is
            // compared whole.
            notifyText
                .distinctUntilChangedBy { it.substringBefore("timestamp") }
                .collect { handleNotify(it) }
        }
    }

    /**
     * Handle notifying messages, can be user modification information or session addition or removal
     */
    fun handleNotify(text: String) {
        // handleNotify returns at once; malformed text makes the JSONObject constructor throw
        // inside this coroutine, not in the caller.
        scope.launch {
            val json = JSONObject(text)
            val cc = json.opt("cc")
            // opt returns the raw JSON value, so a branch matches only when that value equals the
            // NotifyCC value in both type and content.
            if (cc == NotifyCC.USER_PROFILE_CHANGE.value) {
                val extra = json.optJSONObject("extra")
                val opt = extra?.opt("opt")

                if (opt == "userNameAndImgChange") {
                    // update user info
                    val userId: String? = extra?.opt("optObj")?.toString()
                    // optVal carries "name|image", e.g. "n1|img/1.png" gives userName "n1" and
                    // headImg "img/1.png"; with no "|" the image is null.
                    val userName: String? = extra?.opt("optVal")?.toString()?.split("|")?.firstOrNull()
                    val headImg: String? = extra?.opt("optVal")?.toString()?.split("|")?.getOrNull(1)
                    // The stored bucket is only read when an image path is present, so a missing
                    // image also passes a null bucket.
                    val bucketName: String? = headImg?.let { getBucketName() }
                    // Without a user id there is nothing to update, so the message is dropped.
                    if (userId.isNullOrEmpty()) {
                        return@launch
                    }
                    IMCenter.getInstance().updateUserInfo(userId, userName, bucketName, headImg)
                } else if (opt == "headImgChange") {
                    // update avatar image
                    val userId: String? = extra?.opt("optObj")?.toString()
                    // Here optVal is the whole image path, with no "|" splitting.
                    val headImg: String? = extra?.opt("optVal")?.toString()
                    val bucketName: String? = headImg?.let { getBucketName() }
                    if (userId.isNullOrEmpty()) {
                        return@launch
                    }
                    IMCenter.getInstance().updateUserInfo(userId, null, bucketName, headImg)
                } else if (opt == "userNameChange") {
                    // update user name
                    val userId: String? = extra?.opt("optObj")?.toString()
                    val userName: String? = extra?.opt("optVal")?.toString()
                    if (userId.isNullOrEmpty()) {
                        return@launch
                    }
                    IMCenter.getInstance().updateUserInfo(userId, userName)
                }

            } else if (cc == NotifyCC.SESSION_OPERATION_CHANGE.value) {
                val extra = json.optJSONObject("extra")
                val opt = extra?.opt("opt")
                if (opt == "createGroup") {
                    /** add session */
                    val stamp = json.opt("timestamp")?.toString()?.toLongOrNull()
                    val sessionId = extra?.opt("optObj")?.toString()
                    val newMemberIdsString: String? = extra?.opt("optVal")?.toString()
                    // The member ids go on as the raw optVal text, not parsed by parseIds.
                    sessionHandler.handleCreateSession(opt.toString(), sessionId, newMemberIdsString, stamp)
                } else if (opt == "kickoutGroup") {
                    /** remove members from session */
                    val sessionId: String = extra?.opt("optObj")?.toString() ?: return@launch
                    // extra cannot be null here because sessionId was read from it; the id list is
                    // null when optVal is not a JSON array.
                    val list: List<String>? = extra!!.parseIds()
                    sessionHandler.handleKickSession(opt.toString(), sessionId, list)
                } else if (opt == "joinGroup") {
                    /** add members to session */
                    val sessionId: String? = extra?.opt("optObj")?.toString()
                    // joinGroup and joinGroupWithInviter share the same handler call, differing
                    // only in the opt string passed along.
                    val addedIds: List<String>? = extra!!.parseIds()
                    sessionHandler.handleJoinSession(opt.toString(), sessionId, addedIds)
                } else if (opt == "joinGroupWithInviter") {
                    /** add members to session */
                    val sessionId: String? = extra?.opt("optObj")?.toString()
                    val addedIds: List<String>? = extra!!.parseIds()
                    sessionHandler.handleJoinSession(opt.toString(), sessionId, addedIds)
                } else if (opt == "leaveGroup") {
                    /**
                     * 主动离开群聊
                     */
                    val sessionId: String = extra?.opt("optObj")?.toString() ?: return@launch
                    val removedIds: List<String>? = extra!!.parseIds()
                    sessionHandler.handleLeaveSession(opt.toString(), sessionId, removedIds)
                } else if (opt == "dissolveGroup") {
                    // A disband needs only the session id; messages without optObj are dropped.
                    val sessionId: String = extra?.opt("optObj")?.toString() ?: return@launch
                    sessionHandler.handleDisbandSession(sessionId)
                }
            } else if (cc == NotifyCC.ORGANIZATIONAL_PERSON_OPERATION_CHANGE.value) {
                val extra = json.optJSONObject("extra")
                val opt = extra?.opt("opt")
                if (opt == "deptAdd") {
                } else if (opt == "deptDel") {
                } else if (opt == "personAdd") {
                } else if (opt == "personDel") {
                }
            } else if (cc == NotifyCC.ALARM_NOTIFICATION.value) {
                val opt = json.optJSONObject("extra")?.opt("opt")

                if (opt == "aiAlarmNotification") {

                }
            } else if (cc == NotifyCC.EXTERNAL_CONTACTS_OPERATION_CHANGE.value) {
                val extra = json.optJSONObject("extra")
                val userId = extra?.opt("optObj")?.toString()

                val opt = extra?.opt("opt")
                if (opt == "outsideContactorAdd") {
                    // Notify of storing or adding an outside contactor (LiveData on the main thread)
                    withContext(Dispatchers.Main) { notifyOutSideContactEvent(0, userId ?: "") }
                } else if (opt == "outsideContactorDel") {
                    // Notify of removing or reducing an outside contactor
                    notifyOutSideContactEvent(1, userId ?: "")
                }
            } else if (cc == NotifyCC.SERVICE_CHANNEL.value) {
                val extra = json.optJSONObject("extra")
                val opt = extra?.opt("opt")

                if (opt == "appMsgRemindNotification") {
                    // The whole message and its extra object go to MessageHandler so it can read
                    // any field.
                    messageHandler.handleReceiveNotificationMessage(opt.toString(), json, extra)
                }
            } else if (cc == NotifyCC.AI_CHANNEL.value) {
                val extra = json.optJSONObject("extra")
                val opt = extra?.opt("opt")
                if (opt == AiNotifyOpt.RemoveAi.opt) {
                    // For AI removal the id sits inside the optVal object, not in optObj.
                    val userId = extra?.optJSONObject("optVal")?.opt("id")?.toString()
                    if (userId != null)
                        AiManager.getInstance().removeAi(userId)
                }
            }
        }
    }

    /**
     * Reads the stored bucket name, empty if none
     */
    private fun getBucketName(): String {
        // A null from storage is turned into an empty string.
        val bk = sharedPreference.getString("s_bk", "")
        return bk ?: ""
    }

    /**
     * 处理外部联系人的事件通知
     */
    private fun notifyOutSideContactEvent(type: Int, uid: String) {
        // The counter is capped: it only grows while below 99, so 98 becomes 99 and then stays 99.
        if (type == 0) {
            /**
             * 添加或入库外部联系人
             */
            if (outsideNotifyCount.value!! < 99) {
                outsideNotifyCount.value = outsideNotifyCount.value?.plus(1)

                // Each new value is written to storage so the count survives a restart and is
                // reloaded by the lazy initializer.
                sharedPreference.setInt("OUTSIDE_NOTIFY_COUNT", outsideNotifyCount.value ?: 0)
            }
        }
    }

    /**
     * Sets the LiveData value directly, so callers must be on the main thread; storage is cleared
     * to match.
     */
    fun resetCount() {
        outsideNotifyCount.value = 0
        sharedPreference.setInt("OUTSIDE_NOTIFY_COUNT", 0)
    }

    /**
     * Parses the "optVal" array into a list of ids via moshi
     */
    private fun JSONObject.parseIds(): List<String>? {
        // optJSONArray yields null when optVal is missing or not an array, and then parseIds
        // returns null.
        val membersValString: String? = optJSONArray("optVal")?.toString()
        return membersValString?.let {
            // The array is serialized back to text and parsed by Moshi as a List of String;
            // fromJson may itself return null.
            val listType: ParameterizedType = Types.newParameterizedType(MutableList::class.java, String::class.java)
            val jsonAdapter: JsonAdapter<List<String>> = moshi.adapter(listType)

            jsonAdapter.fromJson(it)
        }
    }
}
