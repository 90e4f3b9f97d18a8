// Stand-in for the app's backend chat socket (the push server the app connects to through the push
// list): registration (80001), PING/PONG, chat frames relayed to the peer or every group member with sid, timestamp
// and s filled in, acks and de-duplication by uuid, offline queues, notify/call/command frames, and the AI
// assistants' stand-in answers (computed from the prompt, streamed as UPDATE frames then the final frame).
package stubs.server

import io.javalin.Javalin
import io.javalin.websocket.WsContext
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ChatHub(private val store: Store, private val baseUrl: () -> String) {
    private class Conn(val ctx: WsContext) {
        @Volatile var uid: String? = null
        @Volatile var rid: Long = 0
        @Synchronized fun send(text: String) {
            try { if (ctx.session.isOpen) ctx.send(text) } catch (e: Exception) { log("send failed: ${e.message}") }
        }
    }

    private val conns = ConcurrentHashMap<String, Conn>()              // session id -> connection
    private val offline = HashMap<String, MutableList<String>>()        // uid -> frames waiting for the receiver
    private val seen = LinkedHashMap<String, Boolean>()                 // "f|uuid" of chat frames already relayed
    private val history = HashMap<String, MutableList<Map<String, Any?>>>() // sid -> relayed chat frames
    private val timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "stub-ai").apply { isDaemon = true } }

    fun routes(app: Javalin, path: String) {
        app.ws(path) { ws ->
            ws.onConnect { ctx -> ctx.session.idleTimeout = java.time.Duration.ofMinutes(10); conns[ctx.sessionId()] = Conn(ctx) }
            ws.onClose { ctx -> conns.remove(ctx.sessionId())?.uid?.let { log("chat socket closed uid=$it") } }
            ws.onError { ctx -> conns.remove(ctx.sessionId()) }
            ws.onMessage { ctx -> conns[ctx.sessionId()]?.let { onText(it, ctx.message()) } }
        }
    }

    fun stop() { timer.shutdownNow() }

    private fun onText(conn: Conn, text: String) {
        if (text == "PING") return conn.send("PONG")
        val frame = try { Json.obj(text) } catch (e: Exception) { return conn.send(error("frame is not JSON")) }
        when (frame.int("msgType")) {
            1 -> register(conn, frame)
            else -> if (conn.uid == null) conn.send(system(80002, "not registered")) else synchronized(store) {
                when (frame.int("msgType")) {
                    2 -> chat(conn, frame)
                    3 -> receipt(conn, frame)
                    6 -> call(conn, frame)
                    else -> conn.send(error("unsupported msgType ${frame["msgType"]}"))
                }
            }
        }
    }

    private fun register(conn: Conn, frame: Map<String, Any?>) {
        val uid = frame.str("f") ?: ""; val rid = frame.long("rid") ?: 0; val ikey = frame.str("ikey") ?: ""
        val pending: List<String>
        synchronized(store) {
            if (!store.hasLogin(uid, rid, ikey)) {
                log("chat register refused uid=$uid rid=$rid")
                return conn.send(system(80002, "registration refused: unknown uid/rid/ikey"))
            }
            conn.uid = uid; conn.rid = rid
            pending = offline.remove(uid) ?: emptyList()
        }
        log("chat registered uid=$uid rid=$rid (${pending.size} offline frames)")
        conn.send(Json.write(mapOf("msgType" to 5, "code" to 80001, "message" to "registered", "name" to store.user(uid)?.name)))
        pending.forEach(conn::send)
    }

    // ---- delivery ----
    private fun online(uid: String) = conns.values.filter { it.uid == uid }

    /** Sends to every registered socket of uid, or keeps the frame until uid connects. Caller holds the store lock. */
    fun deliver(uid: String, frame: Map<String, Any?>, keepOffline: Boolean = true) {
        val text = Json.write(frame)
        val targets = online(uid)
        if (targets.isEmpty()) { if (keepOffline) offline.getOrPut(uid) { mutableListOf() } += text } else targets.forEach { it.send(text) }
    }

    fun notify(uid: String, cc: Int, opt: String, optObj: String?, optVal: Any?) = deliver(uid, mapOf(
        "msgType" to 4, "cc" to cc, "uuid" to UUID.randomUUID().toString(), "t" to uid, "timestamp" to System.currentTimeMillis(),
        "extra" to mapOf("opt" to opt, "optObj" to optObj, "optVal" to optVal)))

    /** msgType 7 to the user's sockets that registered with an older rid: the app logs out there. */
    fun commandNewerLogin(uid: String, newRid: Long) {
        val frame = Json.write(mapOf("msgType" to 7, "rid" to newRid, "uuid" to UUID.randomUUID().toString(), "extra" to mapOf("exclusiveOs" to "1,2")))
        online(uid).filter { it.rid in 1 until newRid }.forEach { it.send(frame) }
    }

    // ---- chat ----
    private fun chat(conn: Conn, frame: Map<String, Any?>) {
        val me = conn.uid!!
        val uuid = frame.str("uuid") ?: return conn.send(error("uuid missing"))
        val t = frame.str("t") ?: return conn.send(error("t missing"))
        if (frame.str("f") != me) return conn.send(error("f does not match the registered uid"))
        if (store.aiAssistants.any { it["id"] == t } || frame.int("type") == 1) return ai(conn, frame, t)
        val ack = mapOf("msgType" to 3, "uuid" to uuid, "status" to 0, "timestamp" to System.currentTimeMillis())
        if (seen.put("$me|$uuid", true) != null) return conn.send(Json.write(ack))   // a re-sent frame: ack it again only
        while (seen.size > 100_000) seen.remove(seen.keys.first())
        val now = System.currentTimeMillis()
        val out = LinkedHashMap(frame).apply { remove("ikey"); put("timestamp", now); put("needAck", true) }
        if (Store.isGid(t)) {
            val g = store.groups[t] ?: return conn.send(error("group $t does not exist"))
            if (me !in g.members) return conn.send(error("you are not a member of group $t"))
            out["sid"] = t
            record(t, out + mapOf("f" to me, "s" to me))
            for (m in g.members) if (m != me) deliver(m, out + mapOf("f" to t, "t" to m, "s" to me))
        } else {
            store.user(t) ?: return conn.send(error("user $t does not exist"))
            out["sid"] = sessionId(me, t); out["s"] = me
            record(out["sid"] as String, out)
            if (me in store.blockedBy(t)) log("chat $uuid from $me not delivered: $t blocked $me")
            else deliver(t, out)
        }
        // The sender's other devices get nothing: the app would insert the same uuid twice.
        conn.send(Json.write(ack))
    }

    private fun record(sid: String, frame: Map<String, Any?>) { history.getOrPut(sid) { mutableListOf() } += frame }

    /** Frames of a session older than beforeTs, newest first, at most pageSize. */
    fun history(sid: String, beforeTs: Long?, pageSize: Int): Pair<List<Map<String, Any?>>, Boolean> {
        val all = history[sid].orEmpty().filter { beforeTs == null || (it.long("timestamp") ?: 0) < beforeTs }.sortedByDescending { it.long("timestamp") }
        return all.take(pageSize) to (all.size <= pageSize)
    }

    /** Read receipt: relayed to the original sender as an ack with status 1 (read). */
    private fun receipt(conn: Conn, frame: Map<String, Any?>) {
        val to = frame.str("t") ?: return
        val status = if (frame.int("reads") == 1) 1 else frame.int("status") ?: 1
        if (!Store.isGid(to)) deliver(to, mapOf("msgType" to 3, "uuid" to frame.str("uuid"), "status" to status, "f" to conn.uid, "t" to to), keepOffline = true)
    }

    private fun call(conn: Conn, frame: Map<String, Any?>) {
        val t = frame.str("t") ?: return conn.send(error("t missing"))
        val out = LinkedHashMap(frame).apply { put("f", conn.uid); put("timestamp", System.currentTimeMillis()) }
        if (online(t).isNotEmpty() && conn.uid!! !in store.blockedBy(t)) return deliver(t, out, keepOffline = false)
        // Nobody to ring: the caller's call ends as if the callee hung up.
        if (frame.str("signalType") != "cancel") conn.send(Json.write(mapOf("msgType" to 6, "uuid" to UUID.randomUUID().toString(),
            "f" to t, "t" to conn.uid, "unit" to "mesh", "callType" to frame.str("callType"), "signalType" to "cancel",
            "roomId" to frame.str("roomId"), "timestamp" to System.currentTimeMillis(), "extra" to emptyMap<String, Any>())))
    }

    // ---- AI assistants (stand-in: the answer is computed from the prompt) ----
    private fun ai(conn: Conn, frame: Map<String, Any?>, channel: String) {
        val uuid = frame.str("uuid")!!
        val prompt = frame.str("message") ?: ""
        val extra = frame.map("extra") ?: emptyMap()
        val name = store.aiAssistants.firstOrNull { it["id"] == channel }?.get("name") ?: channel
        val image = listOf("imageUrl", "imagePath", "mediaUrl").firstNotNullOfOrNull { extra.str(it) }
        val words = prompt.split(Regex("\\s+")).filter { it.isNotEmpty() }
        val answer = buildString {
            append("$name received ${prompt.length} characters")
            if (words.size > 1) append(" in ${words.size} words")
            append(". Reversed: \"${prompt.reversed()}\". Upper case: \"${prompt.uppercase()}\".")
            if (image != null) append(" Attached image: $image (${imageSize(image)}).")
        }
        fun frame(cc: Int, field: String, text: String) = mapOf("msgType" to 2, "cc" to cc, "uuid" to uuid, "f" to channel, "t" to conn.uid,
            "sid" to sessionId(channel, conn.uid!!), "timestamp" to System.currentTimeMillis(), field to text)
        val chunks = answer.split(" ").runningReduce { a, b -> "$a $b" }
        fun stream(cc: Int, field: String, end: () -> Map<String, Any?>) {
            chunks.forEachIndexed { i, partial -> timer.schedule({ conn.send(Json.write(frame(cc, field, partial))) }, 40L * i, TimeUnit.MILLISECONDS) }
            timer.schedule({ conn.send(Json.write(end())) }, 40L * chunks.size, TimeUnit.MILLISECONDS)
        }
        when (channel) {
            "9090" -> stream(8, "text") {
                frame(9, "text", answer) + mapOf("type" to 2, "item" to mapOf("messages" to listOf(
                    mapOf("text" to prompt, "author" to "user"),
                    mapOf("text" to answer, "adaptiveCards" to listOf(mapOf("type" to "AdaptiveCard", "body" to listOf(
                        mapOf("text" to answer), mapOf("text" to "[1] Computed by the stand-in server from your prompt")))),
                        "suggestedResponses" to words.take(3).map { mapOf("text" to "Tell me more about $it") }))),
                    "result" to mapOf("value" to "Success", "message" to answer))
            }
            "9098" -> stream(11, "message") { frame(12, "message", answer) }
            "9094" -> timer.execute { conn.send(Json.write(frame(10, "message", answer))) }
            "9099" -> timer.execute { conn.send(Json.write(frame(13, "message", answer))) }
            "9100" -> timer.execute { conn.send(Json.write(frame(16, "message", answer))) }
            else -> timer.execute { conn.send(Json.write(frame(18, "message", answer))) }
        }
    }

    private fun imageSize(ref: String): String {
        val base = baseUrl()
        val path = ref.removePrefix(base).removePrefix("/").substringBefore('?')
        val obj = store.objects.get(path.substringBefore('/'), path.substringAfter('/', ""))
        return if (obj != null) "${obj.bytes.size} bytes, ${obj.contentType}" else "not stored on this server"
    }

    companion object {
        /** IMsg.generateChatSessionId for two users: larger String.hashCode first, equal hashes by numeric value. */
        fun sessionId(a: String, b: String): String = when {
            a.hashCode() > b.hashCode() -> "$a|$b"
            a.hashCode() < b.hashCode() -> "$b|$a"
            (a.toLongOrNull() ?: 0) > (b.toLongOrNull() ?: 0) -> "$a|$b"
            else -> "$b|$a"
        }

        private fun system(code: Int, message: String) = Json.write(mapOf("msgType" to 5, "code" to code, "message" to message))
        private fun error(message: String) = Json.write(mapOf("msgType" to -1, "message" to message))
    }
}

fun log(line: String) = println("[stub-server] $line")
