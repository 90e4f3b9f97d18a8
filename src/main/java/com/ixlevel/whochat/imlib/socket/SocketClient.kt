/*
 * Keeps one OkHttp WebSocket open to the chat server and runs all reconnect and keep-alive timing
 * as messages on a SocketHandler bound to its own background HandlerThread. connect opens the
 * socket, onOpen sends a registration built from UserInfo, and a SYSTEM message with code 80001
 * marks the client connected, starts the PING chain and resends the entries still in messageMap.
 * Each text frame goes through handleMessage, which acts on a few msgType values and then passes
 * the raw text to each registered MessageReceiver that matches. The connected and isConnecting
 * flags and the webSocket reference are read and written from the handler thread, OkHttp's
 * listener threads and sendMessage callers. onClosing and onClosed compare their socket with
 * webSocket, so a socket already replaced or closed schedules no reconnect.
 */
package com.ixlevel.whochat.imlib.socket

import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import com.squareup.moshi.Moshi
import com.ixlevel.whochat.constant.MsgType
import com.ixlevel.whochat.data.network.websocket.WebsocketRegData
import com.ixlevel.whochat.imkit.IMCenter
import com.ixlevel.whochat.imlib.remote.Envelope
import com.ixlevel.whochat.imlib.remote.ISendCallback
import com.ixlevel.whochat.imlib.remote.MessageReceiver
import com.ixlevel.whochat.store.UserInfo
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class SocketClient {
    /**
     * The values serve as Message.what codes on socketHandler; the periodic check uses -100, which
     * is outside this enum.
     */
    enum class TYPE(val value: Int) {
        PING(0), MESSAGE(1), SYNCMESSAGE(2), RECONNECT(3), REPLY_ACK(4),
    }

    /**
     * Delay in milliseconds for the reconnects queued after a close, a failure, a PING on a dead
     * socket or the network coming back.
     */
    private val reconnectDelay: Long = 2000
    /**
     * 3 * 60 * 1000 = 180000 ms between a PONG and the next PING, longer than the 120000 ms period
     * of the periodic check.
     */
    private val PING_INTERVAL = 3 * 60 * 1000L
    // Schedule a reconnect when the network comes back
    private var netStateEnable by Delegates.observable(false) { property, oldValue, newValue ->
        if (newValue && !oldValue) {
            // The condition fires only on a false-to-true change, so repeated onAvailable calls
            // queue no extra reconnect.
            socketHandler.sendEmptyMessageDelayed(TYPE.RECONNECT.value, reconnectDelay)
        }
    }
    /**
     * Resolved from Koin on first use, which is in registerPush.
     */
    private val moshi: Moshi by KoinJavaComponent.inject(Moshi::class.java)

    private val request = Request.Builder().url("wss://socket.example").build()
    /**
     * Messages waiting for a SIGNED ack, keyed by messageUUID; sendMessage adds them, a SIGNED
     * frame removes them, and code 80001 resends them.
     */
    private val messageMap = ConcurrentHashMap<String, MessageRequest>()
    /**
     * Lets handleMessage iterate on a listener thread while other threads register or unregister
     * receivers.
     */
    private val messageReceivers = CopyOnWriteArrayList<MessageReceiver>()
    /**
     * Set to true only by SYSTEM code 80001, not by onOpen.
     */
    private var connected = false
    /**
     * Raised by connect and lowered by any incoming frame, a close, a failure or closeSocket;
     * while true, connect and executeReconnect open no second socket.
     */
    private var isConnecting = false

    private var webSocket: WebSocket? = null
    private lateinit var thread: HandlerThread
    internal lateinit var socketHandler: SocketHandler

    init {
        // The init block runs before socketListener below is assigned, and init() only queues
        // handler messages, never calling connect itself.
        init()
    }

    private fun init() {
        thread = HandlerThread("SocketHandlerThread", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()
        val looper = thread.looper
        socketHandler = SocketHandler(looper)
        // Queues the first check 120000 ms out; after that the check reschedules itself.
        startChecker()

        NetCallback.registerNetCallback(object : NetCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                netStateEnable = true
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                netStateEnable = false
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                // On a capabilities change a live socket is probed with a PING; otherwise a
                // reconnect is queued in 2000 ms.
                if (webSocket != null && connected) {
                    webSocket!!.send("PING")
                } else {
                    socketHandler.sendEmptyMessageDelayed(TYPE.RECONNECT.value, 2000)
                }
            }
        })
    }

    /**
     * Connect
     */
    fun connect() {
        SLogger.d("start connect.")
        val enable = checkNetEnable()
        if (!enable) {
            SLogger.d("net lost.")
            // Resetting the flag to false means the next onAvailable is again a false-to-true
            // change and queues a reconnect.
            netStateEnable = false
            //移除所有重连任务
            socketHandler.removeMessages(TYPE.RECONNECT.value)
            return
        } else
            SLogger.d("net enable.")


        // Three cases: already connected, not connected and not opening, or an open already in
        // progress; each clears queued reconnects.
        if (connected && webSocket != null) {
            SLogger.d("websocket already connected.")
            socketHandler.removeMessages(TYPE.RECONNECT.value)
        } else if (!isConnecting) {
            SLogger.d("socket is not connect.")
            // Any queued PING is dropped; the chain starts again once 80001 arrives on the new
            // socket.
            socketHandler.removeMessages(TYPE.PING.value)
            //移除所有重连任务
            socketHandler.removeMessages(TYPE.RECONNECT.value)
            isConnecting = true
            val client = OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .build()

            // A socket left open (after 90005 or 80006) is closed before it is replaced.
            webSocket?.close(1000, "客户端主动断开连接")
            // newWebSocket returns at once; the result arrives later through socketListener.
            webSocket = client.newWebSocket(request, socketListener)
        } else {
            SLogger.d("socket is connecting.")
            socketHandler.removeMessages(TYPE.RECONNECT.value)
        }
    }

    /**
     * Returns true if any of the three checks passes, e.g. Wi-Fi false and mobile true gives true.
     */
    private fun checkNetEnable(): Boolean {
        var noneNetConnected = false
        noneNetConnected =
            if (NetCallback.isNetworkConnected(IMCenter.getInstance().context)) true else false
        noneNetConnected =
            if (NetCallback.isWifiConnected(IMCenter.getInstance().context)) true else noneNetConnected
        noneNetConnected =
            if (NetCallback.isMobileConnected(IMCenter.getInstance().context)) true else noneNetConnected
        return noneNetConnected
    }

    /**
     * Calls connect only when no open is in progress and no live socket exists; otherwise it only
     * logs.
     */
    private fun executeReconnect() {
        if (isConnecting) {
            SLogger.d("socket is connecting.")
        } else if (connected && webSocket != null) {
            SLogger.d("socket is connected.")
        } else {
            SLogger.d("socket not connect.")
            socketHandler.removeMessages(TYPE.RECONNECT.value)
            connect()
        }
    }

    private fun registerPush(webSocket: WebSocket) {
        SLogger.d("WebSocket register push!")
        //发送注册信令
        val uuid = UUID.randomUUID().toString()
        val uid = UserInfo.getInstance().uid
        val rid = UserInfo.getInstance().rid
        val ikey = UserInfo.getInstance().iKey
        val websocketRegData = WebsocketRegData(uuid, uid, rid, ikey)
        val txt =
            moshi.adapter(WebsocketRegData::class.java).toJson(websocketRegData)
        SLogger.d("WebSocket register push --> sending registration")
        webSocket.send(txt)
    }

    private fun handleMessage(webSocket: WebSocket, message: String) {

        // JSONObject throws on text that is not JSON; optInt gives 0 when msgType is absent, which
        // falls to the else branch unless a MsgType value equals 0.
        val json = JSONObject(message)
        // metaData and type hold the same value; metaData is what receivers are matched on below.
        val metaData = json.optInt("msgType")
        var type = json.optInt("msgType")
        when (type) {
            MsgType.BIND.value -> {
                //初始化连接,绑定channel
                SLogger.d("BIND初始化连接,绑定channel")
            }
            MsgType.CHAT.value -> {
                //聊天消息
                SLogger.d("CHAT信令")
            }
            MsgType.CALL.value -> {
                //呼叫信令
                SLogger.d("CALL信令")
            }
            MsgType.NOTIFY.value -> {
                //通知
                SLogger.d("NOTIFY通知")
            }
            MsgType.SYSTEM.value -> {
                SLogger.d("SYSTEM系统消息")
                handleSystemMessage(json.optInt("code"))
            }
            MsgType.COMMAND.value -> {
                //指令
                SLogger.d("COMMAND指令")
                SLogger.d("text: $message")
            }
            MsgType.ERROR.value -> {
                //错误
                SLogger.d("ERROR错误")
            }
            MsgType.SIGNED.value -> {
                //签收
                SLogger.d("SIGNED ACK消息")
                val uuidData = json.optString("uuid")
                // Dropping the entry keeps it out of the resend done on the next 80001.
                messageMap.remove(uuidData)
            }
            else -> {
                SLogger.e("MsgType解析失败")
            }
        }

        // Runs after every branch above, so receivers also see SYSTEM, SIGNED and unparsed types.
        for (messageReceiver in messageReceivers) {
            if (messageReceiver.isMatched(metaData)){
                messageReceiver.onMesaageReceiverd(message)
            }
        }
    }

    private fun handleSystemMessage(code: Int?) {
        SLogger.d("handleSystemMessage code！${code}")
        when (code) {
            80001 -> {
                SLogger.d("连接成功！")
                isConnecting = false
                connected = true
                // Clearing before scheduling leaves exactly one queued PING.
                socketHandler.removeMessages(TYPE.PING.value)
                //移除所有重连任务
                socketHandler.removeMessages(TYPE.RECONNECT.value)
                //启动PING/PONG
                socketHandler.sendEmptyMessageDelayed(TYPE.PING.value, PING_INTERVAL)
                SLogger.d("连接成功！")
                // Entries go back through sendMessage and are not removed here; each stays until
                // its SIGNED ack arrives.
                if (messageMap.isNotEmpty()) {
                    // Resend the messages still waiting for an ack
                    messageMap.forEach { _, messageRequest ->
                        sendMessage(
                            Envelope(messageRequest.id, messageRequest.message),
                            messageRequest.callback
                        )
                    }
                }
            }
            // isConnecting was already cleared when this frame arrived in onMessage, so the queued
            // reconnect reaches connect.
            90005 -> {
                connected = false
                socketHandler.sendEmptyMessage(TYPE.RECONNECT.value)
            }
            80006 -> {
                connected = false
                socketHandler.sendEmptyMessage(TYPE.RECONNECT.value)
            }
            else -> {

            }
        }
    }

    /**
     * With isCache set, the envelope is stored under messageUUID before sending, so it is resent
     * after the next 80001 if no ack comes; without it, a message sent while disconnected is kept
     * nowhere and only a reconnect is queued.
     */
    fun sendMessage(envelope: Envelope, callback: ISendCallback?) {
        if (envelope.isCache)
            messageMap[envelope.messageUUID] =
                MessageRequest(envelope.messageUUID, envelope.message, callback)
        if (connected && webSocket != null) {
            SLogger.d("sendMessage: ${envelope.message}")
            webSocket?.send(envelope.message)

        } else {
            if (envelope.isCache)
                messageMap[envelope.messageUUID] =
                    MessageRequest(envelope.messageUUID, envelope.message, callback)
            socketHandler.sendEmptyMessage(TYPE.RECONNECT.value)
        }
    }

    /**
     * Null is ignored; adding the same receiver twice makes it get each message twice.
     */
    fun registerReceiverListener(messageReceiver: MessageReceiver?) {
        if (messageReceiver != null) {
            messageReceivers.add(messageReceiver)
        }
    }

    fun unregisterReceiveListener(messageReceiver: MessageReceiver?) {
        if (messageReceiver != null)
            // Removes one occurrence of the receiver.
            messageReceivers.remove(messageReceiver)
    }

    /**
     * removeCallbacksAndMessages(null) clears PING, RECONNECT and the periodic check. The closed
     * socket's own callbacks queue no RECONNECT, since webSocket no longer names it.
     */
    fun closeSocket() {
        webSocket?.close(1000, "客户端主动断开连接")
        socketHandler.removeCallbacksAndMessages(null)
        isConnecting = false
        connected = false
        webSocket = null
    }

    // Starts the periodic connection check
    private fun startChecker() {
        // -100 is the check's what code; 120000 ms is two minutes.
        socketHandler.sendEmptyMessageDelayed(-100, 120000L)
    }

    /**
     * These callbacks run on OkHttp's threads, so they share the flags with the handler thread
     * without locking.
     */
    private val socketListener = object : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            SLogger.d("onOpen")
            // connected stays false until the server answers the registration with code 80001.
            registerPush(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            SLogger.d("onMessage")
            // Binary frames only clear isConnecting; their content is not read.
            isConnecting = false
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            // Any text frame, PONG included, ends the connecting state.
            isConnecting = false

            SLogger.d("onMessage, text:" + text)
            // PING is rescheduled only when a PONG arrives, replacing any PING still pending, so
            // extra PINGs start no second chain. If no PONG comes, the two-minute periodic check
            // sends the next PING.
            if (text == "PONG") {
                socketHandler.removeMessages(TYPE.PING.value)
                socketHandler.sendEmptyMessageDelayed(TYPE.PING.value, PING_INTERVAL)
            } else
                handleMessage(webSocket, text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            SLogger.e("onClosing")
            // A socket that closeSocket or a new connect already let go reconnects nothing.
            if (webSocket != this@SocketClient.webSocket) return
            isConnecting = false
            connected = false
            // Resets state and queues a delayed reconnect; the clearing below makes the onClosed
            // that follows return at its own check.
            this@SocketClient.webSocket = null
            socketHandler.sendEmptyMessageDelayed(TYPE.RECONNECT.value, reconnectDelay)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            SLogger.e("onClosed")
            // After onClosing has cleared webSocket for this socket, this check returns early.
            if (webSocket != this@SocketClient.webSocket) return
            isConnecting = false
            connected = false
            this@SocketClient.webSocket = null
            socketHandler.sendEmptyMessageDelayed(TYPE.RECONNECT.value, reconnectDelay)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            SLogger.e("onFailure: t:$t; webSocket:false response:${response?.toString()}")
            // When the error text contains DeadObjectException, nothing is closed, reset or
            // queued; any other failure closes the socket, clears state and queues a reconnect in
            // reconnectDelay.
            if (!t.toString().contains("DeadObjectException")) {
                webSocket.close(1000, "客户端主动断开连接")
                isConnecting = false
                connected = false
                this@SocketClient.webSocket = null
                socketHandler.sendEmptyMessageDelayed(TYPE.RECONNECT.value, reconnectDelay)
            }

        }
    }

    /**
     * Runs on the HandlerThread's looper, so the RECONNECT, PING and periodic-check handling below
     * execute one at a time.
     */
    inner class SocketHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                TYPE.PING.value -> {
                    if (connected && webSocket != null) {
                        SLogger.d("WebSocket send PING")
                        webSocket?.send("PING")
                    } else {
                        SLogger.e("WebSocket send PING, but websocket is not connect, reconnect!")
                        // The PING chain stops here; only the periodic check or a new 80001 starts
                        // pings again.
                        sendEmptyMessageDelayed(TYPE.RECONNECT.value, reconnectDelay)
                    }
                }
                TYPE.RECONNECT.value -> {
                    executeReconnect()
                }
                // Periodic check: ping when connected, otherwise reconnect, then reschedule
                -100 -> {
                    if (webSocket != null && connected) {
                        webSocket!!.send("PING")
                    } else {
                        socketHandler.sendEmptyMessage(TYPE.RECONNECT.value)
                    }
                    // Rescheduled on every pass, so the check keeps running until closeSocket
                    // clears the queue.
                    socketHandler.sendEmptyMessageDelayed(-100, 120000L)
                }
            }
        }
    }
}
