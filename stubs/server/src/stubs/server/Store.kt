// Stand-in for the app's backend: the in-memory state of the stand-in server (accounts and logins, SMS codes,
// organisation tree, groups, external contacts, blocking, moments, reports, workbench apps), loaded from seed.json
// and kept for the server's life. Every method is called with the store's monitor held (see Store.locked).
package stubs.server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import javax.imageio.ImageIO

class User(
    val uid: String, var phone: String, var email: String, var password: String?, var name: String,
    val spaceId: String, var bucket: String?, var objectKey: String?, val jobLevel: String?, val empCode: String?,
) {
    var deleted = false
}

class Dept(
    val structureId: String, val name: String, val parentId: String, val spaceId: String,
    val managers: List<String>, val members: MutableList<String>, val children: MutableList<Dept> = mutableListOf(),
)

class Login(val uid: String, val rid: Long, val ikey: String, val token: String, val hid: String, val spaceId: String)

class SmsCode(val phone: String, val code: String, val rid: Long, val type: Int, val expiresAt: Long)

class Group(val gid: String, var name: String, var createBy: String, val spaceId: String, val members: LinkedHashSet<String>) {
    var bucket: String? = null
    var objectKey: String? = null
}

class Invite(val id: String, val from: String, val to: String, var status: Int /* 0 pending, 1 refused, 2 added */)

class App(val appId: Int, val appName: String, val iconKey: String, val appUrl: String, val status: Int)
class AppCategory(val appCategoryId: Int, val categoryName: String, val useDesc: String, val apps: List<App>)

@Suppress("UNCHECKED_CAST")
class Store(seed: Map<String, Any?>, val objects: ObjectStore) {
    val random = SecureRandom()
    val mainSpaceId: String = seed.str("mainSpaceId") ?: error("seed: mainSpaceId missing")
    val imBucket: String = seed.str("imBucket") ?: "user-file"
    val users = LinkedHashMap<String, User>()
    val roots = LinkedHashMap<String, Dept>()          // spaceId -> root department
    val logins = HashMap<String, Login>()              // token -> login
    val smsCodes = HashMap<String, SmsCode>()          // phone -> last code issued
    val groups = LinkedHashMap<String, Group>()
    val invites = mutableListOf<Invite>()
    val contacts = HashMap<String, LinkedHashSet<String>>()   // uid -> external contact uids
    val blocked = HashMap<String, LinkedHashSet<String>>()    // uid -> uids they blocked
    val moments = mutableListOf<Map<String, Any?>>()
    val reports = mutableListOf<Map<String, Any?>>()
    val aiAssistants: List<Map<String, Any?>>
    val appCategories: List<AppCategory>
    private val defaultMyApps: List<Int>
    val myApps = HashMap<String, MutableList<Int>>()   // "uid|spaceId" -> ordered app ids
    val reportClassifications: List<Map<String, Any?>> = seed.maps("reportClassifications")
    val version: Map<String, Any?> = seed.map("version") ?: emptyMap()
    private val ridCounter = AtomicLong(System.currentTimeMillis())
    private var nextGid = 16384L + 1000
    private var nextUid = 200000001L

    init {
        for (u in seed.maps("users")) {
            val avatar = u.map("avatar")
            val user = User(
                u.str("uid")!!, u.str("phone") ?: "", u.str("email") ?: "", u.str("password"), u.str("name") ?: "",
                u.str("spaceId") ?: mainSpaceId, avatar?.let { imBucket }, avatar?.str("objectKey"), u.str("jobLevel"), u.str("empCode"),
            )
            require(!isGid(user.uid)) { "seed: uid ${user.uid} falls in the group id range" }
            users[user.uid] = user
            avatar?.let { objects.putGenerated(imBucket, it.str("objectKey")!!, pngOf(it.str("color"))) }
        }
        for (s in seed.maps("spaces")) {
            val spaceId = s.str("spaceId")!!
            roots[spaceId] = readDept(s.map("root")!!, "0", spaceId)
        }
        aiAssistants = seed.maps("aiAssistants").map { a ->
            val key = "user-file/ai-${a.str("id")}.png"
            objects.putGenerated(imBucket, key, pngOf(a.str("color")))
            mapOf("id" to a.str("id"), "name" to a.str("name"), "description" to a.str("description"),
                "order" to a.str("order"), "iconKey" to key)
        }
        appCategories = seed.maps("appCategories").map { c ->
            AppCategory(c.int("appCategoryId")!!, c.str("categoryName") ?: "", c.str("useDesc") ?: "", c.maps("apps").map { a ->
                val key = "user-file/app-${a.int("appId")}.png"
                objects.putGenerated(imBucket, key, pngOf(a.str("color")))
                App(a.int("appId")!!, a.str("appName") ?: "", key, a.str("appUrl") ?: "", a.int("status") ?: 1)
            })
        }
        defaultMyApps = seed.strings("myApps").map { it.toInt() }
    }

    private fun readDept(m: Map<String, Any?>, parentId: String, spaceId: String): Dept {
        val d = Dept(m.str("structureId")!!, m.str("name") ?: "", parentId, spaceId, m.strings("managers"), m.strings("members").toMutableList())
        m.maps("departments").forEach { d.children += readDept(it, d.structureId, spaceId) }
        return d
    }

    // ---- identifiers ----
    fun newRid(): Long = ridCounter.incrementAndGet()
    fun newToken(): String = UUID.randomUUID().toString().replace("-", "")
    fun newGid(): String = (nextGid++).toString()
    fun newUid(): String = (nextUid++).toString()
    fun newSmsCode(): String = (100000 + random.nextInt(900000)).toString()

    // ---- accounts ----
    fun userByPhoneOrEmail(phone: String?, email: String?): User? = users.values.firstOrNull {
        (!phone.isNullOrEmpty() && it.phone == phone) || (!email.isNullOrEmpty() && it.email.equals(email, true))
    }

    fun user(uid: String?): User? = users[uid]?.takeIf { !it.deleted }

    fun issueLogin(user: User): Login {
        val login = Login(user.uid, newRid(), newToken(), newToken(), "hid-" + newToken().take(16), user.spaceId)
        logins[login.token] = login
        return login
    }

    fun signInData(user: User, login: Login) = mapOf(
        "email" to user.email, "phone" to user.phone, "uid" to user.uid, "name" to user.name, "rid" to login.rid,
        "ikey" to login.ikey, "token" to login.token, "hid" to login.hid, "spaceId" to login.spaceId,
    )

    fun hasLogin(uid: String, rid: Long, ikey: String) = logins.values.any { it.uid == uid && it.rid == rid && it.ikey == ikey }

    fun deleteAccount(uid: String) {
        val u = users[uid] ?: return
        u.deleted = true
        logins.values.removeIf { it.uid == uid }
        allDepts().forEach { it.members.remove(uid) }
        contacts.remove(uid); contacts.values.forEach { it.remove(uid) }
    }

    // ---- organisation ----
    fun allDepts(spaceId: String? = null): List<Dept> {
        val out = mutableListOf<Dept>()
        fun walk(d: Dept) { out += d; d.children.forEach(::walk) }
        roots.filterKeys { spaceId == null || it == spaceId }.values.forEach(::walk)
        return out
    }

    fun dept(spaceId: String, structureId: String?): Dept? =
        if (structureId.isNullOrEmpty()) roots[spaceId] else allDepts(spaceId).firstOrNull { it.structureId == structureId }

    fun subtreeMembers(d: Dept): Set<String> {
        val out = LinkedHashSet<String>()
        fun walk(x: Dept) { out += x.members.filter { user(it) != null }; x.children.forEach(::walk) }
        walk(d)
        return out
    }

    /** Chains root → ... → department for each department the user belongs to (UserStructure). */
    fun userStructures(uid: String): List<Map<String, Any?>> = allDepts().filter { uid in it.members }.map { d ->
        val path = mutableListOf<Dept>()
        var cur: Dept? = d
        while (cur != null) { path.add(0, cur); cur = allDepts(cur.spaceId).firstOrNull { it.structureId == cur!!.parentId } }
        path.foldRight(null as Map<String, Any?>?) { x, inner ->
            mapOf("parentId" to x.parentId, "name" to x.name, "spaceId" to x.spaceId, "structureId" to x.structureId, "userStructure" to inner)
        }!!
    }

    fun spaceMembers(spaceId: String): List<User> = users.values.filter { !it.deleted && it.spaceId == spaceId }

    // ---- groups / relations ----
    fun contactsOf(uid: String) = contacts.getOrPut(uid) { LinkedHashSet() }
    fun blockedBy(uid: String) = blocked.getOrPut(uid) { LinkedHashSet() }

    fun myAppIds(uid: String, spaceId: String) = myApps.getOrPut("$uid|$spaceId") { defaultMyApps.toMutableList() }
    fun app(appId: Int): App? = appCategories.flatMap { it.apps }.firstOrNull { it.appId == appId }

    /** Everyone who sees this user's name and avatar: the same space, groups shared, external contacts. */
    fun audienceOf(uid: String): Set<String> {
        val u = users[uid] ?: return emptySet()
        val out = LinkedHashSet<String>()
        out += spaceMembers(u.spaceId).map { it.uid }
        groups.values.filter { uid in it.members }.forEach { out += it.members }
        out += contactsOf(uid)
        return out
    }

    companion object {
        fun isGid(id: String): Boolean = id.toLongOrNull()?.let { it shr 14 != 0L && it shr 24 == 0L } ?: false

        fun load(path: String?, objects: ObjectStore): Store {
            val text = if (path != null) File(path).readText()
            else locateSeed()?.readText() ?: Store::class.java.getResource("/seed.json")?.readText()
                ?: error("seed.json not found: pass its path as the second argument or run from the project root")
            return Store(Json.obj(text), objects)
        }

        private fun locateSeed(): File? = listOf("stubs/server/seed.json", "seed.json", "../seed.json")
            .map(::File).firstOrNull { it.isFile }

        /** A small square PNG in the given colour, used as the seed's avatar and icon images. */
        fun pngOf(color: String?): ByteArray {
            val c = try { Color.decode(color ?: "#888888") } catch (e: Exception) { Color.GRAY }
            val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 96) for (y in 0 until 96) {
                val inner = (x - 48) * (x - 48) + (y - 40) * (y - 40) < 18 * 18 || ((x - 48) * (x - 48) / 2 + (y - 96) * (y - 96) < 36 * 36)
                img.setRGB(x, y, if (inner) c.brighter().brighter().rgb else c.rgb)
            }
            return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        }
    }
}
