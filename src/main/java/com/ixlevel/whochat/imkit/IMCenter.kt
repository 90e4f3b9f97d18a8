/*
 * Acts as the process-wide hub for instant messaging. A lazily built singleton binds to
 * MySocketService, keeps the MessageCarrier binder it receives, and sends outgoing chat and call
 * messages through messageHandler or callHandler. While no live binder exists, messages wait in
 * two caches until the next onServiceConnected. On connect the socket is opened, both caches are
 * flushed and five receivers are registered, and a death recipient rebinds if the remote binder
 * dies. Login, logout and screen events drive binding and socket reconnects, while session, group
 * and user operations go to the handlers and managers and then notify the listener lists on the
 * main dispatcher.
 */
package com.ixlevel.whochat.imkit

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.RemoteException
import com.dylanc.longan.application
import com.squareup.moshi.Moshi
import com.ixlevel.whochat.data.network.dto.CreateGroupParam
import com.ixlevel.whochat.imkit.event.IBasicInfoUpdateEvent
import com.ixlevel.whochat.imkit.event.ISessionEventListener
import com.ixlevel.whochat.imkit.event.MessageEventListener
import com.ixlevel.whochat.imkit.event.SendEvent
import com.ixlevel.whochat.imkit.event.UseStatusChangeListener
import com.ixlevel.whochat.imkit.keyboard.util.KLogger
import com.ixlevel.whochat.imkit.receiver.AckReceiver
import com.ixlevel.whochat.imkit.receiver.CallReceiver
import com.ixlevel.whochat.imkit.receiver.ChatReceiver
import com.ixlevel.whochat.imkit.receiver.CommandReceiver
import com.ixlevel.whochat.imkit.receiver.NotifyReceiver
import com.ixlevel.whochat.imkit.store.GroupInfoManager
import com.ixlevel.whochat.imkit.store.UserInfoManager
import com.ixlevel.whochat.imlib.ISendMessageCallback
import com.ixlevel.whochat.imlib.model.Message
import com.ixlevel.whochat.imlib.remote.MessageCarrier
import com.ixlevel.whochat.imlib.service.MySocketService
import com.ixlevel.whochat.imlib.socket.AIWebsocketCallback
import com.ixlevel.whochat.imlib.socket.SLogger
import com.ixlevel.whochat.network.oss.OSS
import com.ixlevel.whochat.network.websocket.ChatDispatcher
import com.ixlevel.whochat.network.websocket.NotifyHandler
import com.ixlevel.whochat.network.websocket.call.CallHandler
import com.ixlevel.whochat.network.websocket.message.MessageHandler
import com.ixlevel.whochat.network.websocket.message.SessionHandler
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.store.vm.shareVMStores
import com.ixlevel.whochat.store.vm.vMStores
import com.ixlevel.whochat.ui.activity.call.CallNotificationReceiver
import com.ixlevel.whochat.utils.SystemUtils
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

/**
 * [init] 初始化
 */
@SuppressLint("StaticFieldLeak")
class IMCenter {

    /**
     * 初始化进程
     * 注意：这里只初始化一次
     */
    companion object {

        /**
         * The SYNCHRONIZED lazy builds exactly one IMCenter on first access from any thread; the
         * JvmName annotation exposes the getter to Java as instance().
         */
        @get:JvmName("instance") val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { IMCenter() }
        /**
         * Gives Java callers a getInstance() accessor alongside instance(), since the property
         * getter was renamed.
         */
        fun getInstance() = instance

        /**
         * context must be assigned before instance.init(), because init() builds a ScreenListener
         * from it. OSS setup and the call-notification receiver are set up only when isMainProcess
         * is true, which is the default.
         */
        fun init(context: Context,isMainProcess:Boolean = true) {
            instance.context = context
            instance.init()
            if (isMainProcess){
                OSS.instance.initOSS(context)
                instance.registerBroadcast()
            }
        }
    }

    /**
     * 应用上下文
     */
    lateinit var context: Context


    /**
     * 屏幕开关监听
     */
    var listenr: ScreenListener?= null

    /**
     * Stays null until onServiceConnected assigns it, and is reset to null only in binderDied.
     * Every send checks both that it is non-null and that its binder is alive.
     */
    private var messageCarrier: MessageCarrier? = null

    /**
     * A SupervisorJob keeps a failing child coroutine from cancelling the scope that all four
     * handlers share.
     */
    private val job = SupervisorJob() // 支持异常处理的 Job
    /**
     * Work launched here runs on the IO pool unless a call switches dispatcher, as the resend
     * timers do with Main.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private val moshi: Moshi by inject(Moshi::class.java)

    /**
     * 回话
     */
    val sessionHandler = SessionHandler(scope)

    /**
     * 消息
     */
    val messageHandler = MessageHandler(scope, sessionHandler)

    /**
     * 通知
     */
    val notifyHandler = NotifyHandler(scope, sessionHandler, messageHandler)

    /**
     * 呼叫
     */
    val callHandler = CallHandler(scope)

    /**
     * 消息分发
     */
    private val chatDispatcher = ChatDispatcher(messageHandler)

    /**
     * 群组信息管理
     */
    val sessionManager = GroupInfoManager.instance

    /**
     * 用户信息管理
     */
    val userManager = UserInfoManager.instance


    /************************************* kit消息事件监听 **********************************************/

    /**
     * 消息通道监听
     */
    val mMessageEventListeners = CopyOnWriteArrayList<MessageEventListener>()

    /**
     * 会话监听
     */
    @get:JvmName("sessionEventListeners") val sessionEventListeners = CopyOnWriteArrayList<ISessionEventListener>()
    /**
     * Java accessor for the renamed getter, mirroring getInstance() above.
     */
    fun getSessionEventListeners() = sessionEventListeners

    /**
     * 用户信息更新（名称和头像）监听
     */
    val basicInfoUpdateEvent = CopyOnWriteArrayList<IBasicInfoUpdateEvent>()

    /**
     * 登录登出监听
     */
    val userStatusListeners = CopyOnWriteArrayList<UseStatusChangeListener>()

    /************************************* Receiver **********************************************/

    private val chatMessageReceiver = ChatReceiver(chatDispatcher)
    /**
     * The receivers are created once and kept in fields, so onServiceDisconnected can unregister
     * the same instances that onServiceConnected registered.
     */
    private val ackMessageReceiver = AckReceiver(messageHandler)

    private val commandMessageReceiver = CommandReceiver()
    private val notifyMessageReceiver = NotifyReceiver(notifyHandler)
    private val callMessageReceiver = CallReceiver(callHandler)

    /**
     * Socket 服务未连接时的消息缓存
     * 待 Socket 服务连接成功，才发出缓存消息
     */
    private val cacheMessage: CopyOnWriteArrayList<Message> = CopyOnWriteArrayList()
    /**
     * Call messages get their own cache so that on reconnect they are replayed through
     * sendCallMessage, and thus callHandler, rather than messageHandler.
     */
    private val cacheCallMessage: CopyOnWriteArrayList<Message> = CopyOnWriteArrayList()

    /*************************************基础方法 **********************************************/

    /**
     * Binder 意外死亡后，做重连
     */
    private val deathRecipient: IBinder.DeathRecipient = object : IBinder.DeathRecipient {
        // Unlinks the dead binder first, then nulls the carrier so sends start caching, then
        // requests a new bind whose onServiceConnected will flush the caches.
        override fun binderDied() {
            SLogger.e("deathRecipient---binderDied")
            messageCarrier?.asBinder()?.unlinkToDeath(this, 0)
            messageCarrier = null
            bindService()
        }
    }

    /**
     * 客户端连接 Socket 回调
     */
    private var connection = object : ServiceConnection {
        // The order matters here: the carrier is stored first so the flushes below see it, the
        // socket is opened, caches are replayed, receivers are registered, and the death link is
        // set last.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            SLogger.e("ServiceConnection---onServiceConnected")
            messageCarrier = MessageCarrier.Stub.asInterface(service)
            messageCarrier?.connectSocket()
            // Each cached message goes back through sendMessage, which now finds a non-null
            // carrier; the list is cleared afterwards in one step.
            if (cacheMessage.isNotEmpty()) {
                for (item in cacheMessage) {
                    sendMessage(item)
                }
                cacheMessage.clear()
            }
            if (cacheCallMessage.isNotEmpty()) {
                // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop is
                // allowed. Each entry is removed before resending, so an entry that
                // sendCallMessage caches again stays in the list.
                for (item in cacheCallMessage) {
                    cacheCallMessage.remove(item)
                    sendCallMessage(item)
                }
            }

            messageCarrier?.registerReceiverListener(chatMessageReceiver)
            messageCarrier?.registerReceiverListener(ackMessageReceiver)
            messageCarrier?.registerReceiverListener(commandMessageReceiver)
            messageCarrier?.registerReceiverListener(notifyMessageReceiver)
            messageCarrier?.registerReceiverListener(callMessageReceiver)
            // Links the death recipient to this connection's binder so a crash of the service
            // process triggers binderDied and a rebind.
            service?.linkToDeath(deathRecipient, 0)
        }

        // Only unregisters the receivers; messageCarrier stays set. Calls on a binder that has
        // gone away may raise RemoteException, which is caught and printed.
        override fun onServiceDisconnected(name: ComponentName?) {
            SLogger.e("ServiceConnection---onServiceDisconnected")
            try {
                messageCarrier?.unregisterReceiveListener(chatMessageReceiver)
                messageCarrier?.unregisterReceiveListener(ackMessageReceiver)
                messageCarrier?.unregisterReceiveListener(commandMessageReceiver)
                messageCarrier?.unregisterReceiveListener(notifyMessageReceiver)
                messageCarrier?.unregisterReceiveListener(callMessageReceiver)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Binds through the longan application context rather than the stored context.
     * BIND_AUTO_CREATE creates the service if it is not running, so this call both starts and
     * connects it.
     */
    fun bindService() {
        SLogger.e("IMCenter---bindService")
        val intent = Intent(application, MySocketService::class.java)
        application.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * The socket is closed before unbinding. unbindService throws if this connection is not
     * currently bound, so the catch covers repeated logouts.
     */
    fun stopServer() {
        SLogger.e("IMCenter---stopServer")
        messageCarrier?.closeSocket()
        try {
            context.unbindService(connection)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 登录回调
     */
    fun onLoginIn() {
        // The login path runs only in the main process; other processes ignore it.
        if (SystemUtils.isMainProcess(instance.context)) {
            SLogger.e("IMCenter---onLoginIn")
            // Object storage: the client made at start-up has no credentials before the first login.
            OSS.instance.initOSS(context)
            // 登录成功后，开启长连接服务
            if (checkService()) {
                // Rebinding happens for a null carrier or a carrier with a dead binder.
                if (messageCarrier == null || messageCarrier?.asBinder()?.isBinderAlive == false) {
                    SLogger.e("IMCenter---onLoginIn")
                    bindService()
                }else{
                    // The carrier's binder is alive, so only the socket is reconnected and no new
                    // bind is made.
                    messageCarrier?.connectSocket()
                }
            } else {
                SLogger.e("IMCenter---onLoginIn")
                // The service is not in the running list at all, so binding recreates it through
                // BIND_AUTO_CREATE.
                bindService()
            }

            // Listeners are told of the login as soon as binding or reconnect has been requested,
            // not when the socket actually connects.
            userStatusListeners.forEach {
                it.onLoginIn()
            }
        }
    }

    /**
     * 退出登录回调
     */
    fun onLoginOut() {
        if (SystemUtils.isMainProcess(instance.context)) {
            // Both view-model stores are cleared before the socket closes, so no stored state from
            // the old user survives the logout.
            vMStores.clear()
            shareVMStores.clear()
            stopServer()

            userStatusListeners.forEach {
                it.onLoginOut()
            }
        }
    }

    /**
     * 发送消息，处理缓存
     */
    fun sendMessage(message: Message) {
        // `!= false` is true both when the binder is alive and when asBinder() yields null. For
        // example, a live binder gives true and the message is sent; a dead binder gives false and
        // the message is cached.
        if (messageCarrier != null && messageCarrier?.asBinder()?.isBinderAlive != false) {
            messageHandler.sendMessage(messageCarrier!!, message, object : ISendMessageCallback {
                override fun onAttach(message: Message) {
                    mMessageEventListeners.forEach {
                        it.onSendMessage(SendEvent(message))
                    }
                }

                override fun onError(errorCode: Int?) {
                }

            })
        } else {
            // The message waits in cacheMessage. After 3000 ms on Main, a rebind happens if the
            // service is not running, the carrier is null, or the carrier's binder is dead. If the
            // service is running with a live carrier, nothing is done and the message waits for
            // the next onServiceConnected.
            cacheMessage.add(message)
            scope.launch(Dispatchers.Main) {
                delay(3000)
                if (checkService() && messageCarrier != null) {
                    if (messageCarrier?.asBinder()?.isBinderAlive == false) {
                        bindService()
                    }
                } else {
                    bindService()
                }
            }
        }
    }
    //发送呼叫消息
    fun sendCallMessage(callMessage: Message) {
        if (messageCarrier != null && messageCarrier?.asBinder()?.isBinderAlive != false) {
            // Cached call messages are later resent through sendCallMessage, i.e. through
            // callHandler.
            callHandler.sendMessage(messageCarrier!!, callMessage, object : ISendMessageCallback {
                override fun onAttach(message: Message) {
                    mMessageEventListeners.forEach {
                        it.onSendMessage(SendEvent(message))
                    }
                }

                override fun onError(errorCode: Int?) {
                }

            })
        } else {
            // Same cache-and-retry timer as sendMessage, but the message goes into
            // cacheCallMessage.
            cacheCallMessage.add(callMessage)
            scope.launch(Dispatchers.Main) {
                delay(3000)
                if (checkService() && messageCarrier != null) {
                    if (messageCarrier?.asBinder()?.isBinderAlive == false) {
                        bindService()
                    }
                } else {
                    bindService()
                }
            }
        }
    }

    /**
     * 注册Ai消息回调
     */
    fun registerAiCallback(callback: AIWebsocketCallback){
        // There is a single callback slot, so a new registration replaces the previous callback.
        chatDispatcher.aiCallback = callback
    }

    /**
     * 移除Ai消息回调
     */
    fun removeAiCallback(){
        chatDispatcher.aiCallback = null
    }

    /**
     * 退出会话
     */
    suspend fun exitSession(gid: String, uid: String) {
        // Reuses the generic leave handler with the "leaveGroup" tag and a one-element member
        // list.
        sessionHandler.handleLeaveSession(notifyStable = "leaveGroup", gid, arrayListOf(uid))
    }

    /**
     * 解散会话
     */
    suspend fun disbandSession(gid: String) {
        sessionHandler.handleDisbandSession(gid)
    }

    /**
     * 清空会话消息
     */
    suspend fun clearSessionMessage(sid: String) {
        // Messages are deleted before the session is reset, and listeners hear about it on Main
        // only after both have finished.
        messageHandler.clearSessionMessage(sid)
        sessionHandler.resetSession(sid)
        withContext(Dispatchers.Main) {
            instance.sessionEventListeners.forEach {
                it.clearSessionMessage(sid)
            }
        }
    }

    /**
     * 置顶会话
     */
    fun addStickySession(sid: String) {
        // Runs fire-and-forget on the IO scope, so callers get no result or error back. The same
        // holds for removeStickySession and deleteSession.
        scope.launch {
            sessionHandler.addStickySession(sid)
        }
    }

    /**
     * 取消会话置顶
     */
    fun removeStickySession(sid: String) {
        scope.launch {
            sessionHandler.removeStickySession(sid)
        }
    }

    /**
     * 删除会话
     */
    fun deleteSession(sid: String) {
        scope.launch {
            sessionHandler.deleteSession(sid)
        }
    }

    suspend fun createGroupSession(data: CreateGroupParam): Boolean {
        return withContext(Dispatchers.IO) {
            KLogger.dSocket("createGroupSession: 添加群组 data:$data")

            // A null result from the server call ends the function with false, and nothing is
            // inserted or announced.
            val result = sessionHandler.createGroupSession(data) ?: return@withContext false

            sessionManager.insertGroupInfo(result)

            // The creator falls back to the current user id when createBy is null, and the event
            // is stamped with the current time.
            sessionHandler.handleCreateSession(
                notifyStable = "createGroup",
                gid = result.gid,
                result.createBy ?: UserInfo.getUid(),
                System.currentTimeMillis()
            )

            true
        }
    }

    suspend fun kickSessionMembers(gid: String, ids: MutableList<String>): Boolean {
        return withContext(Dispatchers.IO) {
            KLogger.dSocket("handleKickSession: 移除群组 gid:$gid 的成员 ids:$ids")
            // The kick event is produced only when the removal reports success; the Boolean result
            // is returned unchanged either way.
            val result = sessionHandler.removeSessionMembers(gid, ids)
            if (result)
                sessionHandler.handleKickSession("kickoutGroup", gid, ids)

            return@withContext result
        }
    }

    suspend fun addSessionMembers(gid: String, ids: MutableList<String>): Boolean {
        return withContext(Dispatchers.IO) {
            KLogger.dSocket("handleKickSession: 添加群组 gid:$gid 的成员 ids:$ids")
            val result = sessionHandler.addSessionMembers(gid, ids)
            if (result)
                // The current user is recorded as the inviter of the new members.
                sessionHandler.handleJoinSession("joinGroupWithInviter", gid, ids, UserInfo.getUid())
            result
        }
    }

    suspend fun updateUserInfo(
        uid: String,
        name: String? = null,
        bucket: String? = null,
        objKey: String? = null
    ) {
        // With no fields given, the user is refreshed from uid alone and the update event fires
        // every time.
        if (name == null && bucket == null && objKey == null) {
            userManager.updateUser(uid)
            withContext(Dispatchers.Main) {
                KLogger.dSocket("updateUserInfo: 发送用户信息更新事件")
                basicInfoUpdateEvent.forEach {
                    it.onUserInfoUpdate(uid)
                }
            }
            return
        }

        // userInfo may be null. In that case `userInfo?.name == name` is false for any non-null
        // name, so an update is made.
        val userInfo = userManager.getUserInfoAsync(uid)

        var needUpdate = false
        if (name != null) {
            KLogger.dSocket("updateUserInfo: 用户名称修改事件")
            if (userInfo?.name == name) {
                KLogger.dSocket("updateUserInfo: 本地库中名称与要修改的名称一致，不处理")
            } else {
                needUpdate = true
            }
        }

        if (bucket != null || objKey != null) {
            KLogger.dSocket("updateUserInfo: 用户头像修改事件")
            // Bucket and key are compared as a pair. For example, if the stored pair is ("b", "k")
            // and the call passes bucket "b" with objKey null, then "k" == null is false, so
            // needUpdate becomes true.
            if (userInfo?.avatarBucketName == bucket && userInfo?.avatarObjectKey == objKey) {
                KLogger.dSocket("updateUserInfo: 本地库中头像与要修改的名称一致，不处理")
            } else {
                needUpdate = true
            }
        }

        // The event fires only when at least one given field differs from the stored value. If
        // name "A" is passed and "A" is already stored, nothing is written or sent.
        if (needUpdate) {
            userManager.updateUser(uid, name, bucket, objKey)
            withContext(Dispatchers.Main) {
                KLogger.dSocket("updateUserInfo: 发送用户信息更新事件")
                basicInfoUpdateEvent.forEach {
                    it.onUserInfoUpdate(uid)
                }
            }
        }
    }


    /**
     * Group info is refreshed first; only then are listeners notified, on Main.
     */
    suspend fun updateGroupInfo(gid: String) {
        sessionManager.updateGroupInfo(gid)
        withContext(Dispatchers.Main) {
            KLogger.dSocket("updateGroupInfo: 发送群组更新事件")
            basicInfoUpdateEvent.forEach {
                it.onGroupInfoUpdate(gid)
            }
        }
    }

    fun init() {
        // Every screen event rebinds when the service is not running. Screen-on also reconnects
        // the socket of an existing carrier, which does nothing if the carrier is null.
        listenr = ScreenListener(context).apply {
            register(object : ScreenListener.ScreenStateListener {
                override fun onScreenOn() {

                    if (!checkService()) {
                        SLogger.e("IMCenter---onScreenOn")
                        bindService()
                    }else{
                        messageCarrier?.connectSocket()
                    }
                }

                override fun onScreenOff() {
                    if (!checkService()) {
                        SLogger.e("IMCenter---onScreenOff")
                        bindService()
                    }
                }

                override fun onUserPresent() {
                    if (!checkService()) {
                        SLogger.e("IMCenter---onUserPresent")
                        bindService()
                    }
                }
            })
        }
    }

    /**
     * 注册广播
     */
    fun registerBroadcast() {
        // The two actions are built from the package name, so they match only intents using this
        // app's prefix.
        val callNotificationReceiver = CallNotificationReceiver()
        val filter = IntentFilter()
        //取消
        filter.addAction(context.packageName + ".callreceiver.action.cancel")
        //接听
        filter.addAction(context.packageName + ".callreceiver.action.accept")
        // From API 33, registerReceiver needs an export flag, and RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(callNotificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(callNotificationReceiver, filter)
        }
    }

    /**
     * Scans the running services for an exact match on the class-name string, so the string must
     * follow MySocketService if that class is moved or renamed.
     */
    private fun checkService(): Boolean {
        var isRunning = false
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val serviceList = activityManager.getRunningServices(Integer.MAX_VALUE)
        for (serviceInfo in serviceList) {
            if (serviceInfo.service.className == "com.ixlevel.whochat.imlib.service.MySocketService") {
                isRunning = true
            }
        }
        SLogger.e("checkService--- isRunning:" + isRunning)
        return isRunning
    }
}
