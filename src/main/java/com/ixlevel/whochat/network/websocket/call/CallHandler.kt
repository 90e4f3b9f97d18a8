/*
 * Carries call signalling over the socket. Outgoing call messages are flattened into a JSON string
 * and passed to a MessageCarrier inside an Envelope keyed by the message uuid. Incoming JSON is
 * parsed on the supplied coroutine scope and routed by its signalType to the matching Call
 * receiver function. A private helper builds a silent, ongoing call-category notification.
 */
package com.ixlevel.whochat.network.websocket.call

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.core.app.NotificationCompat

import com.squareup.moshi.Moshi
import com.ixlevel.whochat.R
import com.ixlevel.whochat.constant.CallSignalType
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.ISendMessageCallback
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.model.message.CallMessage
import com.ixlevel.whochat.imlib.remote.Envelope
import com.ixlevel.whochat.imlib.remote.MessageCarrier
import com.ixlevel.whochat.network.websocket.message.SendTextMessageCallback
import com.ixlevel.whochat.repository.ImAudioRepository
import com.ixlevel.whochat.repository.MainRepository
import com.ixlevel.whochat.repository.MessageRepository
import com.ixlevel.whochat.repository.SessionRepository
import com.ixlevel.whochat.store.IStorage
import com.ixlevel.whochat.ui.activity.call.Call
import com.ixlevel.whochat.ui.activity.main.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject

/**
 * Each incoming message is handled in a coroutine launched on scope. The Koin-injected fields
 * below resolve lazily on first access.
 */
class CallHandler(private val scope: CoroutineScope) {
    private val messageRepository: MessageRepository by inject(MessageRepository::class.java)
    private val sessionRepository: SessionRepository by inject(SessionRepository::class.java)
    private val mainRepository: MainRepository by inject(MainRepository::class.java)
    private val imAudioRepository: ImAudioRepository by inject(ImAudioRepository::class.java)
    private val moshi: Moshi by inject(Moshi::class.java)
    private val sharedPreference: IStorage by inject(IStorage::class.java)


    /**
     * The caller's callback may be null. It is wrapped in SendTextMessageCallback before being
     * given to the carrier.
     */
    fun sendMessage(messageCarrier: MessageCarrier, callMessage: Message, sendMessageCallback: ISendMessageCallback?) {
        val message = transSocketMessage(callMessage)
        messageCarrier.sendMessage(Envelope(callMessage.uuid, message, false), SendTextMessageCallback(sendMessageCallback))
    }

    /**
     * If the content is not a CallMessage, the safe cast yields null. JSONObject.put with a null
     * value removes that key, so unit, callType, signalType and roomId are then left out of the
     * JSON.
     */
    private fun transSocketMessage(message: Message): String {
        val messageContent = message.messageContent
        val callMessage = messageContent as? CallMessage
        return JSONObject().run {
            put("uuid", message.uuid)
            put("f", message.f)
            put("t", message.t)
            // Every outgoing call message asks for an acknowledgement.
            put("needAck", true)
            put("msgType", message.cc)
            put("unit", callMessage?.cunit)
            put("callType", callMessage?.callType?.value)
            put("signalType", callMessage?.signalType?.value)
            put("roomId", callMessage?.roomId)
            callMessage?.extra?.let {
                put("extra", it)
            }
            toString()
        }
    }

    /**
     * Returns at once, and parsing happens inside the launched coroutine. Malformed JSON therefore
     * throws in the coroutine, not to the caller. A missing or unknown signalType (optString gives
     * "") matches no branch, so the message is dropped.
     */
    fun handleReceiveMessage(message: String, context: Context) {
        scope.launch {
            JSONObject(message).apply {
                val callSignalTypeValue = optString("signalType")
                when (callSignalTypeValue) {
                    CallSignalType.Offer.value -> {
                        // A missing timestamp becomes 0, so diff is huge and the offer is dropped.
                        // For example, timestamp 1_000_000 and now 1_200_000 give diff 200_000 ms,
                        // which is within 300_000, so the offer is delivered. A timestamp ahead of
                        // the local clock gives a negative diff, which also passes.
                        val timestamp = optLong("timestamp", 0)
                        val currentTimestamp = System.currentTimeMillis()
                        val diff = currentTimestamp - timestamp
                        // Offers older than five minutes are ignored
                        if (diff <= 5 * 60 * 1000) {
                            Call.receiverCallOffer(this, context)
                        }
                    }

                    CallSignalType.Answer.value -> {
                        Call.receiverCallAnswer(this)
                    }

                    CallSignalType.Candidate.value -> {
                        Call.receiverCallIce(this)
                    }

                    CallSignalType.Cancel.value -> {
                        Call.receiverCancel(this)
                    }
                }
            }
        }
    }

    private fun showNotify() {
        val context = IMCenter.getInstance().context
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel =
            NotificationChannel("oceg_service", "Call Listener", NotificationManager.IMPORTANCE_HIGH)
        channel.lightColor = Color.RED
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        manager.createNotificationChannel(channel)
        val showIntent = Intent(context, MainActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT means each call reuses the same PendingIntent
        // for MainActivity and updates it.
        val showPendingIntent = PendingIntent.getActivity(context, 0, showIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The builder's channel id must match the channel created above. On Android 8 and later, a
        // notification posted to a channel that does not exist is not shown.
        val notification: Notification = NotificationCompat.Builder(context, "oceg_service")
            .setSilent(true)
            .setOngoing(true)
            .setSmallIcon(R.drawable.icon_logo)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentTitle("title")
            .setContentText("text")
            .setFullScreenIntent(showPendingIntent, true)
            .build()

        // Because the id is fixed at 1, each call replaces the earlier notification instead of
        // adding another.
        manager.notify(1, notification)
    }
}
