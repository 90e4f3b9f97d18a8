/*
 * Keeps one OkHttp WebSocket to a chat server open and dispatches the JSON messages it receives.
 * After the socket opens it sends a registration payload built from UserInfo, and only the
 * server's system code 80001 moves it to REGISTERED. curStatus is read and written by OkHttp
 * listener threads, the network callback, coroutines and a HandlerThread, which orders PING and
 * RECONNECT messages. Messages that need an ACK are cached until a SIGNED reply removes them, and
 * they are resent after each registration. Construction registers the network callback;
 * connectSocket starts the work; release tears it all down.
 */
package com.ixlevel.whochat.imlib.socket

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.squareup.moshi.Moshi
import com.ixlevel.whochat.constant.MsgType
import com.ixlevel.whochat.data.network.websocket.WebsocketRegData
import com.ixlevel.whochat.imlib.remote.Envelope
import com.ixlevel.whochat.imlib.remote.ISendCallback
import com.ixlevel.whochat.imlib.remote.MessageReceiver
import com.ixlevel.whochat.store.UserInfo
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * desc   : 代表一个Websocket 工作线程，负责socket的连接和消息的分发
 */
class WebsocketWorker constructor(val context: Context) {

    /**
     * Injected lazily through Koin; only registerPush uses it, to serialize the registration
     * payload.
     */
    private val moshi: Moshi by KoinJavaComponent.inject(Moshi::class.java)
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others. The scope has no
     * dispatcher, so launches run on Dispatchers.Default, and cancelling this job in release stops
     * them all.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(job)
    /**
     * Serializes host selection and socket creation between coroutines started by overlapping
     * tryConnect calls.
     */
    private val mutex = Mutex()

    private var webSocket: WebSocket? = null

    /**
     * Kept across reconnects and replaced only when it is empty or errorCount exceeds 15.
     */
    private var curHost: String? = null

    private val urlSelector = UrlSelector()

    /**
     * Incremented by every RECONNECT the handler processes. It is reset by onOpen, connectSocket,
     * closeSocket, an offline tryConnect and the DeadObjectException case. For example, the 16th
     * RECONNECT without an onOpen makes it 16, so the next connect picks a new host.
     */
    private var errorCount = 0

    /**
     * Created lazily by tryConnect and quit by release.
     */
    private var thread: HandlerThread? = null

    companion object {
        /**
         * 180000 ms, which is 3 minutes between PONG and the next PING.
         */
        const val PING_INTERVAL = 180000L

        const val PING = 1

        const val RECONNECT = 2

        /**
         * 2000 ms, used for every delayed reconnect and for the connection check.
         */
        const val reconnectDelay = 2000L
    }

    inner class SocketHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                PING -> {
                    // Only REGISTERED(4) passes this check; every other status is below it.
                    if (webSocket != null && curStatus.status >= SocketStatus.REGISTERED.status) {
                        SLogger.d("send PING")
                        webSocket?.send("PING")
                    } else {
                        //这里可能一些情况会出现发送心跳是socket还未注册
                        SLogger.e("send PING, but websocket is not connect, reconnect!")
                        // The ping chain stops here. It restarts only after a new 80001
                        // registration reply or a tryConnect that finds the socket registered.
                        sendEmptyMessageDelayed(RECONNECT, reconnectDelay)
                    }
                }
                RECONNECT -> {
                    errorCount++
                    SLogger.d("SocketHandler handle RECONNECT")
                    tryConnect()
                }
            }
        }
    }

    /**
     * Null before the first tryConnect and after closeSocket; while null, every `?.send…` call in
     * this class silently does nothing.
     */
    internal var socketHandler: SocketHandler? = null

    /**
     * No OkHttp pingInterval is set, so liveness depends entirely on the text PING/PONG exchange.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .readTimeout(2, TimeUnit.MINUTES)
        .writeTimeout(2, TimeUnit.MINUTES)
        .connectTimeout(40, TimeUnit.SECONDS)
        .build()

    /**
     * The numbers are compared, not just the names: >= OPEN(2) covers OPEN, REGISTERING and
     * REGISTERED, while all negative values and STATELESS(0) mean there is no usable socket.
     */
    enum class SocketStatus(val status: Int) {
        STATELESS(0),

        CONNECTING(1),
        OPEN(2),
        REGISTERING(3),
        REGISTERED(4),

        CLOSING(-1),
        CLOSED(-2),
        FAILURE(-3)
    }

    /**
     * Volatile because it is written from OkHttp callback threads, the handler thread and
     * coroutines.
     */
    @Volatile
    private var curStatus: SocketStatus = SocketStatus.STATELESS

    // Declared above the init block, which sets it.
    private var netCallback: NetCallback? = null

    /**
     * Only a false-to-true change triggers a reconnect. If the handler does not exist yet, that
     * first change is lost, and later onAvailable calls while already true trigger nothing.
     */
    private var netStateEnable: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        //如果从断网状态转为联网状态，主动去重试一次
        if (!oldValue && newValue) {
            socketHandler?.sendEmptyMessage(RECONNECT)
        }
    }

    /**
     * Keyed by message UUID; an entry stays until a SIGNED reply carries the same uuid.
     */
    private val messageMap = ConcurrentHashMap<String, MessageRequest>()

    /**
     * Copy-on-write lets handleMessage iterate while receivers are added or removed. Adding the
     * same receiver twice makes it receive every message twice.
     */
    private val messageReceivers = CopyOnWriteArrayList<MessageReceiver>()

    fun registerReceiverListener(messageReceiver: MessageReceiver?) {
        if (messageReceiver != null) {
            messageReceivers.add(messageReceiver)
        }
    }

    fun unregisterReceiveListener(messageReceiver: MessageReceiver?) {
        if (messageReceiver != null) {
            messageReceivers.remove(messageReceiver)
        }
    }

    /**
     * The callback is kept in netCallback so release can unregister it.
     */
    private fun init() {
        NetCallback.registerNetCallback(object : NetCallback() {
            //当网络可用时调用
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                netStateEnable = true
            }

            //当网络丢失时调用
            override fun onLost(network: Network) {
                super.onLost(network)
                netStateEnable = false

            }

            //网络能力变化时，已注册则发送心跳，否则延迟重连
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                // When registered, an immediate PING makes the server's PONG reschedule the
                // 3-minute chain. Otherwise a reconnect is queued in 2 s.
                if (webSocket != null && curStatus.status >= SocketStatus.REGISTERED.status) {
                    webSocket!!.send("PING")
                } else {
                    socketHandler?.sendEmptyMessageDelayed(RECONNECT, reconnectDelay)
                }
            }
        }.also { netCallback = it })
    }

    /**
     * One listener serves every socket created by tryConnect. Its webSocket parameter shadows the
     * field, so writes to the field use this@WebsocketWorker.
     */
    private val socketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            SLogger.d("onOpen")
            curStatus = SocketStatus.OPEN
            errorCount = 0
            // Sending registration moves the status to REGISTERING; REGISTERED waits for system
            // code 80001.
            registerPush(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            SLogger.d("onMessage, text:$text")
            if (text == "PONG") {
                // The next PING is scheduled only when a PONG arrives, one PING_INTERVAL (3
                // minutes) later, replacing any PING still pending so extra PINGs start no second
                // chain.
                socketHandler?.removeMessages(PING)
                socketHandler?.sendEmptyMessageDelayed(PING, PING_INTERVAL)
            } else {
                handleMessage(webSocket, text)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            SLogger.e("onClosing")
            curStatus = SocketStatus.CLOSING
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            SLogger.e("onClosed")
            curStatus = SocketStatus.CLOSED
            // The field is cleared before an immediate reconnect, so sendMessage and PING treat
            // the socket as absent.
            this@WebsocketWorker.webSocket = null
            socketHandler?.sendEmptyMessage(RECONNECT)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            SLogger.e(
                ("onFailure: t:$t; webSocket:false response:"
                        + if (response == null) "null" else response.toString())
            )
            // The field webSocket is not cleared here; the next successful tryConnect overwrites
            // it.
            curStatus = SocketStatus.FAILURE

            //主进程崩溃导致DeadObjectException时不处理
            if (t.toString().contains("DeadObjectException")) {
                errorCount = 0
                SLogger.e("主进程崩溃，不处理")
            } else {
                //先取消原有socket，再延迟重连
                webSocket.cancel()
                socketHandler?.sendEmptyMessageDelayed(RECONNECT, reconnectDelay)
            }
        }
    }

    /**
     * Runs at construction, when socketHandler is still null, so network events before
     * connectSocket only update netStateEnable.
     */
    init {
        init()
    }

    private fun handleMessage(webSocket: WebSocket, message: String) {

        val json = JSONObject(message)
        // optInt returns 0 when the field is absent, and the message is still offered to receivers
        // with that type.
        val msgType = json.optInt("msgType")

        val send = json.optInt("msgType")
        when (send) {
            MsgType.SYSTEM.value -> {//系统消息
                SLogger.d("SYSTEM系统消息")
                // A missing code becomes 0, which falls into the reconnect branch of
                // handleSystemMessage.
                handleSystemMessage(json.optInt("code"))
            }
            MsgType.SIGNED.value -> {//ACK消息
                SLogger.d("SIGNED ACK消息")
                val uuid = json.optString("uuid")
                // An ACK for a uuid not in the map changes nothing.
                messageMap.remove(uuid)
            }
        }

        //分发消息到各个指定接收的地方
        for (receiver in messageReceivers) {
            // Every non-PONG message, including system and ACK messages, is offered to each
            // receiver, and each receiver filters by type.
            if (receiver.isMatched(msgType)) {
                receiver.onMesaageReceiverd(message)
            }
        }
    }

    /**
     * Code 80001 completes registration and starts the ping chain. Code 80007 is ignored. Any
     * other code drops the current socket and reconnects after 2 s.
     */
    private fun handleSystemMessage(code: Int?) {
        SLogger.d("handleSystemMessage code！$code")
        when (code) {
            80001 -> {
                SLogger.d("连接成功！")
                curStatus = SocketStatus.REGISTERED
                // Pending PING and RECONNECT messages are removed first, so exactly one PING is
                // pending, due 3 minutes later.
                socketHandler?.removeMessages(PING)
                socketHandler?.removeMessages(RECONNECT)
                socketHandler?.sendEmptyMessageDelayed(PING, PING_INTERVAL)
                SLogger.d("连接成功！")
                //注册成功后重发缓存中未确认的消息
                if (!messageMap.isEmpty()) {
                    // Entries stay in the map until acknowledged, so each later re-registration
                    // sends every unacknowledged message again.
                    messageMap.forEach { (t, u) ->
                        sendMessage(Envelope(u.id, u.message), u.callback)
                    }
                }
            }
            80007 -> {

            }
            else -> {
                if (webSocket != null) {
                    // The socket is cancelled only when its status is OPEN or higher; in both
                    // branches pending work is replaced by a single reconnect in 2 s.
                    if (curStatus.status >= SocketStatus.OPEN.status)
                        webSocket!!.cancel()
                    socketHandler?.removeMessages(PING)
                    socketHandler?.removeMessages(RECONNECT)
                    socketHandler?.sendEmptyMessageDelayed(RECONNECT, reconnectDelay)
                } else {
                    socketHandler?.removeMessages(PING)
                    socketHandler?.removeMessages(RECONNECT)
                    socketHandler?.sendEmptyMessageDelayed(RECONNECT, reconnectDelay)
                }
            }
        }
    }

    /**
     * The envelope is cached before the status check, so an ACK-tracked message survives not being
     * sendable now. An envelope with isCache false is never sent if the socket is not registered.
     */
    fun sendMessage(envelope: Envelope, callback: ISendCallback?) {
        if (envelope.isCache) {
            //如果当前的消息需要做ACK保障，就把它加入到缓存中
            messageMap[envelope.messageUUID] =
                MessageRequest(envelope.messageUUID, envelope.message, callback)
        }
        if (webSocket != null && status.status >= SocketStatus.REGISTERED.status) {
            SLogger.d("sendMessage: ${envelope.message}")
            webSocket!!.send(envelope.message)
        } else {
            socketHandler?.sendEmptyMessageDelayed(RECONNECT, reconnectDelay)
        }
    }

    /**
     * Resetting errorCount keeps the current host unless none has been chosen yet.
     */
    fun connectSocket() {
        SLogger.d("WebSocket connectSocket")
        errorCount = 0
        tryConnect()
    }

    fun closeSocket() {
        errorCount = 0
        webSocket?.cancel()
        webSocket = null
        // Removing all messages and nulling the handler stops the ping and reconnect loops.
        // curStatus is left unchanged, and the HandlerThread keeps running.
        socketHandler?.removeCallbacksAndMessages(null)
        socketHandler = null

    }

    private val status: SocketStatus
        get() = curStatus

    /**
     * The payload combines a random sn with UserInfo's uid, rid and iKey.
     */
    private fun registerPush(webSocket: WebSocket) {
        curStatus = SocketStatus.REGISTERING
        val sn: String = UUID.randomUUID().toString()
        val deviceId = UserInfo.instance.uid
        val iid = UserInfo.instance.rid
        val iKey = UserInfo.instance.iKey

        val websocketRegData = WebsocketRegData(sn, deviceId, iid, iKey)
        val adapter = moshi.adapter(WebsocketRegData::class.java)
        val txt = adapter.toJson(websocketRegData)
        SLogger.d("WebSocket register push --> txt:$txt")
        webSocket.send(txt)
    }

    /**
     * Synchronized because the handler thread, coroutines, network callbacks and public callers
     * all enter here. It guards lazy thread and handler creation and the status branching.
     */
    @Synchronized
    fun tryConnect() {
        if (thread == null) {
            thread = HandlerThread("SocketHandlerThread", Thread.MAX_PRIORITY).also { it.start() }
        }
        if (socketHandler == null) {
            socketHandler = SocketHandler(thread!!.looper)
        }

        // Without credentials, the check is retried every 2 s through RECONNECT, and each retry
        // also raises errorCount.
        if (UserInfo.instance.uid.isEmpty() || UserInfo.instance.rid <= 0 || UserInfo.instance.iKey.isEmpty()) {
            socketHandler?.sendEmptyMessageDelayed(RECONNECT, reconnectDelay)
            return
        }

        // Offline, the retry loop stops; the netStateEnable false-to-true change in the network
        // callback restarts it.
        if (!NetCallback.checkNetEnable(context)) {
            errorCount = 0
            curStatus = SocketStatus.STATELESS
            socketHandler?.removeMessages(RECONNECT)
            SLogger.d("网络异常.")
            return
        } else {
            SLogger.d("网络正常.")
        }

        // Example of the branch order: REGISTERED(4) pings, OPEN(2) or REGISTERING(3) only cancels
        // reconnects, and CONNECTING(1) schedules a check. The last test, >= FAILURE(-3), catches
        // STATELESS, CLOSING, CLOSED and FAILURE.
        if (curStatus.status >= SocketStatus.REGISTERED.status) {
            //当前socket已经注册过push通道，则只需要执行 ping/pong逻辑
            SLogger.d("websocket 已经注册PUSH通道, 执行PING/PONG 验证任务.")
            socketHandler?.removeMessages(RECONNECT)
            startPingPongRunnable()
        } else if (curStatus.status >= SocketStatus.OPEN.status) {
            //当前socket已经连接成功，但未注册push通道，则只需要执行注册验证任务
            SLogger.d("websocket 连接成功，正在注册PUSh通道中, 执行验证push任务.")
            socketHandler?.removeMessages(RECONNECT)
            startCheckPushRunnable()
        } else if (curStatus.status == SocketStatus.CONNECTING.status) {
            SLogger.d("websocket 连接中.")
            startCheckConnectionRunnable()
        } else if (curStatus.status >= SocketStatus.FAILURE.status) {
            SLogger.d("websocket 未连接或者已经关闭或者出现异常，触发连接.")
            socketHandler?.removeMessages(PING)
            socketHandler?.removeMessages(RECONNECT)

            // Set before the coroutine runs, so a tryConnect call arriving meanwhile takes the
            // CONNECTING branch instead of opening a second socket.
            curStatus = SocketStatus.CONNECTING
            scope.launch {
                mutex.withLock {
                    //没有地址或失败次数过多时重新选择地址
                    if (curHost.isNullOrEmpty() || errorCount > 15) {
                        curHost = urlSelector.chooseHost(curHost)
                    }
                    SLogger.d("websocket curHost:$curHost")
                    val host = curHost
                    if (!host.isNullOrEmpty()) {
                        // newWebSocket returns at once; the outcome arrives later through
                        // socketListener.
                        webSocket = okHttpClient.newWebSocket(
                            Request.Builder()
                                .url(host)
                                .build(), socketListener
                        )
                    } else {
                        // If no host is available, the worker is marked as failed and retries in 2
                        // s.
                        curStatus = SocketStatus.FAILURE
                        socketHandler?.sendEmptyMessageDelayed(RECONNECT, reconnectDelay)
                    }
                }
            }
        }
    }

    private fun startPingPongRunnable() {
        // Sends a PING immediately; the PONG reply then schedules the next one.
        socketHandler?.sendEmptyMessage(PING)
    }

    /**
     * After 2 s, any status other than REGISTERED sends RECONNECT. If the socket is still
     * CONNECTING, that reconnect schedules another check, so the checks repeat every 2 s.
     */
    private fun startCheckConnectionRunnable() {
        scope.launch {
            delay(reconnectDelay)
            //延迟后仍未注册成功则重连
            if (curStatus.status != SocketStatus.REGISTERED.status) {
                socketHandler?.sendEmptyMessage(RECONNECT)
            }
        }
    }

    private fun startCheckPushRunnable() {}

    /**
     * The network callback is unregistered first, so network events stop scheduling work. A later
     * tryConnect would recreate the thread, but launch on the cancelled job never runs, so no
     * socket can open.
     */
    fun release() {
        netCallback?.let { NetCallback.unRegisterNetCallback(it) }
        netCallback = null
        closeSocket()
        thread?.quitSafely()
        thread = null
        job.cancel()
    }

}
