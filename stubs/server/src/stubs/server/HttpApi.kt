// Stand-in for the app's backend HTTP API (on the app's api, wp and upload hosts alike): accounts,
// SMS codes and logins, the six auth headers, groups, profiles, the organisation tree, external contacts, blocking,
// moments, reports, workbench apps, version info and STS credentials; every answer in the app's envelope
// {"code","message","data"}. Also the stand-in's own helpers under /stub (SMS codes for runs and tests, app pages).
package stubs.server

import io.javalin.Javalin
import io.javalin.http.Context
import io.javalin.http.HandlerType
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID

class HttpApi(private val store: Store, private val hub: ChatHub, private val base: () -> String, private val chatPath: String) {

    class Call(val ctx: Context, val login: Login?) {
        val body: Map<String, Any?> by lazy { Json.obj(ctx.body()) }
        val me: String get() = login!!.uid
        fun q(name: String): String? = ctx.queryParam(name)
        fun need(key: String): String = body.str(key)?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "Missing parameter: $key")
    }

    private val ssoTickets = HashMap<String, Pair<String, Int>>()   // ticket -> (uid, appId)

    fun routes(app: Javalin) {
        // ---- login (no auth headers yet) ----
        on(app, HandlerType.GET, "api/uc/user/register/check", auth = false) { c ->
            val u = store.userByPhoneOrEmail(c.q("phone"), c.q("email"))
            if (u?.deleted == true) throw ApiError(1003, "This account has been cancelled")
            u != null
        }
        on(app, HandlerType.POST, "api/uc/user/send/code", auth = false) { c -> sendCode(c) }
        on(app, HandlerType.POST, "api/uc/user/login", auth = false) { c -> login(c) }
        on(app, HandlerType.POST, "api/uc/user/register/verify", auth = false) { c -> register(c) }
        on(app, HandlerType.GET, "api/msg/push/list", auth = false) { c ->
            val uid = c.q("uid") ?: throw ApiError(400, "Missing parameter: uid")
            if (store.logins.values.none { it.uid == uid }) throw ApiError(401, "User $uid is not logged in")
            listOf(mapOf("host" to base().removePrefix("http://") + chatPath, "protocol" to "ws"))
        }
        on(app, HandlerType.GET, "api/uc/version/latest/info", auth = false) { c ->
            if (c.q("platform") != "2") throw ApiError(404, "No release for platform ${c.q("platform")}")
            store.version.mapValues { (k, v) -> if (k == "downloadUrl" && v is String && v.startsWith("/")) base() + v else v }
        }
        on(app, HandlerType.POST, "api/uc/user/delAccount") { c ->
            store.deleteAccount(c.me); null
        }

        // ---- AI assistants (api host) and AI image uploads (upload host); the app sends them without its login headers ----
        on(app, HandlerType.POST, "api/uc/ai/chat/list", auth = false) { c ->
            store.aiAssistants.map { mapOf("id" to it["id"], "name" to it["name"], "description" to it["description"],
                "order" to it["order"], "icon" to url(store.imBucket, it["iconKey"] as String)) }
        }
        on(app, HandlerType.POST, "api/fm/ai/chat/upload/kblob", auth = false) { c ->
            val bytes = try { Base64.getMimeDecoder().decode(c.need("imageBase64").substringAfter("base64,")) }
                catch (e: IllegalArgumentException) { throw ApiError(400, "imageBase64 is not Base64") }
            mapOf("blobUrl" to saveUpload(bytes, "jpg", "image/jpeg"))
        }
        on(app, HandlerType.POST, "api/fm/file/upload", auth = false) { c ->
            val (name, u) = multipartImage(c)
            listOf(mapOf("fileName" to name, "referenceName" to u.substringAfterLast('/'), "fileUrl" to u, "thumbnailUrl" to u))
        }
        on(app, HandlerType.POST, "api/fm/ai/chat/upload/image/9094", auth = false) { c -> multipartImage(c).second }

        // ---- groups (the acting user books the change locally, so only the other members are notified) ----
        on(app, HandlerType.POST, "api/uc/group/list") { c ->
            store.groups.values.filter { c.me in it.members }.map { mapOf("gid" to it.gid, "spaceId" to it.spaceId, "name" to it.name) }
        }
        on(app, HandlerType.GET, "api/uc/group/info") { c -> groupData(group(c.q("gid"))) }
        on(app, HandlerType.POST, "api/uc/group/create") { c ->
            val members = LinkedHashSet<String>().apply { add(c.me); addAll(c.body.strings("uidList")) }
            members.forEach { user(it) }
            if (members.size < 2) throw ApiError(400, "A group needs at least two members")
            val name = c.body.str("name")?.takeIf { it.isNotBlank() } ?: members.take(3).joinToString("、") { user(it).name }
            val g = Group(store.newGid(), name, c.me, c.body.str("spaceId") ?: c.login!!.spaceId, members)
            store.groups[g.gid] = g
            members.filter { it != c.me }.forEach { hub.notify(it, 2, "createGroup", g.gid, members.joinToString(",")) }
            groupData(g)
        }
        on(app, HandlerType.POST, "api/uc/group/add") { c ->
            val g = memberGroup(c)
            val added = c.body.strings("uidList").filter { user(it).uid !in g.members }
            if (added.isEmpty()) throw ApiError(400, "Everyone listed is already in the group")
            g.members += added
            g.members.filter { it != c.me }.forEach { hub.notify(it, 2, "joinGroup", g.gid, added) }
            null
        }
        on(app, HandlerType.POST, "api/uc/group/kickout") { c ->
            val g = memberGroup(c)
            if (g.createBy != c.me) throw ApiError(403, "Only the group owner can remove members")
            val removed = c.body.strings("members").filter { it in g.members && it != c.me }
            if (removed.isEmpty()) throw ApiError(400, "No member to remove")
            val before = g.members.toList()
            g.members -= removed.toSet()
            before.filter { it != c.me }.forEach { hub.notify(it, 2, "kickoutGroup", g.gid, removed) }
            null
        }
        on(app, HandlerType.POST, "api/uc/group/leave") { c ->
            val g = memberGroup(c)
            val before = g.members.toList()
            g.members -= c.me
            if (g.members.isEmpty()) store.groups.remove(g.gid) else if (g.createBy == c.me) g.createBy = g.members.first()
            before.filter { it != c.me }.forEach { hub.notify(it, 2, "leaveGroup", g.gid, listOf(c.me)) }
            null
        }
        on(app, HandlerType.POST, "api/uc/group/dismiss") { c ->
            val g = memberGroup(c)
            if (g.createBy != c.me) throw ApiError(403, "Only the group owner can dismiss the group")
            store.groups.remove(g.gid)
            g.members.filter { it != c.me }.forEach { hub.notify(it, 2, "dissolveGroup", g.gid, c.body.str("reason")) }
            null
        }
        on(app, HandlerType.POST, "api/uc/message/history") { c ->
            val sid = c.need("sid")
            if (Store.isGid(sid)) { if (c.me !in group(sid).members) throw ApiError(403, "You are not a member of group $sid") }
            else if (c.me !in sid.split('|')) throw ApiError(403, "Not your conversation")
            val (frames, end) = hub.history(sid, c.body.long("timeStamp"), (c.body.int("pageSize") ?: 20).coerceIn(1, 200))
            mapOf("isEnd" to if (end) 1 else 0, "messageHistoryList" to frames.map { it.filterKeys { k -> k in HISTORY_KEYS } })
        }

        // ---- profiles and organisation (the same paths are declared in FriendsApi, UserApi and ServiceAppApi) ----
        on(app, HandlerType.GET, "api/uc/space/user/list") { c ->
            mapOf("uidList" to store.spaceMembers(c.q("spaceId") ?: c.login!!.spaceId).map { it.uid })
        }
        on(app, HandlerType.POST, "api/uc/user/friends/profile") { c ->
            val list = c.body.strings("uidList").mapNotNull { store.user(it) }.map {
                mapOf("email" to it.email, "phone" to it.phone, "uid" to it.uid, "name" to it.name, "profileUrl" to avatarUrl(it))
            }
            mapOf("profileList" to list, "size" to list.size)
        }
        on(app, HandlerType.POST, "api/uc/user/info") { c ->
            val u = user(c.need("uid"))
            mapOf("userProfile" to member(u), "userExraInfo" to mapOf("jobLevel" to u.jobLevel, "empCode" to u.empCode),
                "userStructures" to store.userStructures(u.uid))
        }
        on(app, HandlerType.POST, "api/uc/address/book/structure/info") { c ->
            val d = dept(c, c.body.str("structureId"))
            mapOf("total" to store.subtreeMembers(d).size, "spaceId" to d.spaceId, "structureId" to d.structureId,
                "parentId" to d.parentId, "name" to d.name)
        }
        on(app, HandlerType.POST, "api/uc/address/book/structure/member") { c ->
            dept(c, c.need("structureId")).members.mapNotNull { store.user(it) }.map(::member)
        }
        on(app, HandlerType.POST, "api/uc/address/book/structureTree") { c ->
            val root = dept(c, null)
            listOf(treeNode(root, top = true))
        }
        on(app, HandlerType.POST, "api/uc/user/list/search") { c ->
            val k = c.body.str("keyword")?.trim().orEmpty()
            if (k.isEmpty()) emptyList<Any>() else store.spaceMembers(c.body.str("spaceId") ?: c.login!!.spaceId)
                .filter { it.name.contains(k, true) || it.phone.contains(k) || it.email.contains(k, true) }.map(::member)
        }
        on(app, HandlerType.POST, "api/uc/user/head/image") { c -> headImage(c) }

        // ---- external contacts ----
        on(app, HandlerType.POST, "api/uc/contact/list") { c -> store.contactsOf(c.me).mapNotNull { store.user(it) }.map { external(c.me, it) } }
        on(app, HandlerType.GET, "api/uc/contact/search") { c ->
            val phone = c.q("phone").orEmpty(); val email = c.q("email").orEmpty()
            if (phone.isEmpty() && email.isEmpty()) throw ApiError(400, "Enter a phone number or an email")
            store.users.values.filter { !it.deleted && it.uid != c.me &&
                ((phone.isNotEmpty() && it.phone == phone) || (email.isNotEmpty() && it.email.equals(email, true))) }
                .map { external(c.me, it) }
        }
        on(app, HandlerType.POST, "api/uc/contact/invite") { c ->
            val target = user(c.need("uid"))
            if (target.uid == c.me) throw ApiError(400, "You cannot add yourself")
            if (target.uid in store.contactsOf(c.me)) throw ApiError(5302, "Already an external contact")
            if (store.invites.any { it.from == c.me && it.to == target.uid && it.status == 0 }) throw ApiError(5301, "Already invited")
            val inv = Invite(UUID.randomUUID().toString(), c.me, target.uid, 0)
            store.invites += inv
            hub.notify(target.uid, 200, "outsideContactorAdd", c.me, null)
            inv.id
        }
        on(app, HandlerType.GET, "api/uc/contact/invite/list") { c ->
            store.invites.filter { it.from == c.me || it.to == c.me }.reversed().map {
                val other = if (it.from == c.me) it.to else it.from
                mapOf("id" to it.id, "reqPerson" to if (it.to == c.me) "1" else "0", "spaceId" to store.users[other]?.spaceId,
                    "status" to it.status, "uid" to other)
            }
        }
        on(app, HandlerType.POST, "api/uc/contact/accept") { c ->
            val id = c.need("id")
            val inv = store.invites.firstOrNull { it.id == id && it.to == c.me } ?: throw ApiError(404, "No such invitation")
            if (inv.status != 0) throw ApiError(400, "This invitation was already answered")
            inv.status = 2
            store.contactsOf(c.me) += inv.from; store.contactsOf(inv.from) += c.me
            store.invites.filter { it.from == c.me && it.to == inv.from && it.status == 0 }.forEach { it.status = 2 }
            hub.notify(inv.from, 200, "outsideContactorAdd", c.me, null)
            listOf(external(c.me, user(inv.from)))
        }
        on(app, HandlerType.POST, "api/uc/contact/del") { c ->
            val other = c.need("uid")
            if (!store.contactsOf(c.me).remove(other)) throw ApiError(404, "Not an external contact")
            store.contactsOf(other).remove(c.me)
            hub.notify(other, 200, "outsideContactorDel", c.me, null)
            listOf(mapOf("uid" to other, "spaceId" to (c.body.str("spaceId") ?: store.users[other]?.spaceId)))
        }

        // ---- blocking and reports ----
        on(app, HandlerType.POST, "api/uc/userRelationship/shielding") { c -> store.blockedBy(c.me).add(user(c.need("uid")).uid); "ok" }
        on(app, HandlerType.POST, "api/uc/userRelationship/cancel-Shielding") { c -> store.blockedBy(c.me).remove(c.need("uid")); "ok" }
        on(app, HandlerType.POST, "api/uc/userRelationship/get") { c -> store.blockedBy(c.me).toList() }
        on(app, HandlerType.POST, "api/uc/complaintFeedback/classifyList") { _ -> store.reportClassifications }
        on(app, HandlerType.POST, "api/uc/complaintFeedback/listByUid") { c -> store.reports.filter { it["uid"] == c.me } }
        on(app, HandlerType.POST, "api/uc/complaintFeedback/submit") { c ->
            val classify = c.need("classify")
            val cls = store.reportClassifications.firstOrNull { it["classify"] == classify } ?: throw ApiError(400, "Unknown classification: $classify")
            val sub = c.body.str("subClassify").orEmpty()
            if (cls.maps("subClassify").isNotEmpty() && cls.maps("subClassify").none { it["classify"] == sub }) throw ApiError(400, "Unknown sub-classification: $sub")
            val target = c.need("target"); val type = c.need("targetType")
            if (type == "group") group(target) else if (type == "user") user(target) else throw ApiError(400, "targetType must be user or group")
            val now = Instant.now()
            val id = UUID.randomUUID().toString().replace("-", "").take(24)
            store.reports += mapOf("attachList" to c.body.strings("attachList"), "classify" to classify, "content" to c.body.str("content").orEmpty(),
                "ctime" to now.toString(), "id" to mapOf("date" to now.toString(), "timestamp" to now.epochSecond.toInt()), "mtime" to now.toString(),
                "status" to 0, "subClassify" to sub, "target" to target, "targetType" to type, "uid" to c.me)
            id
        }

        // ---- moments ----
        on(app, HandlerType.POST, "api/uc/post/create") { c ->
            if (c.need("userId") != c.me) throw ApiError(403, "You can only post as yourself")
            val text = c.body.str("text").orEmpty(); val imgs = c.body.strings("imgs")
            if (text.isBlank() && imgs.isEmpty()) throw ApiError(400, "A moment needs text or pictures")
            if (imgs.size > 9) throw ApiError(400, "At most 9 pictures")
            val post = mapOf("postId" to UUID.randomUUID().toString(), "ctime" to System.currentTimeMillis(), "imgs" to imgs,
                "location" to c.body.str("location").orEmpty(), "privacyType" to (c.body.str("privacyType") ?: "public"),
                "spaceId" to (c.body.str("spaceId") ?: c.login!!.spaceId), "text" to text, "userId" to c.me)
            store.moments.add(0, post)
            mapOf("postId" to post["postId"])
        }
        on(app, HandlerType.POST, "api/uc/post/query") { c ->
            val page = (c.body.int("page") ?: 1).coerceAtLeast(1); val size = (c.body.int("pageSize") ?: 20).coerceIn(1, 100)
            val spaceId = c.body.str("spaceId") ?: c.login!!.spaceId
            val userId = c.body.str("userId")
            val all = c.body.str("viewType").equals("ALL", true)
            val visible = store.moments.filter { m ->
                val author = m["userId"] as String
                store.user(author) != null && author !in store.blockedBy(c.me) &&
                    (if (all) m["spaceId"] == spaceId || author in store.contactsOf(c.me) else author == userId) &&
                    (m["privacyType"] != "private" || author == c.me)
            }
            val data = visible.drop((page - 1) * size).take(size).map { m ->
                val u = store.user(m["userId"] as String)!!
                m + mapOf("userName" to u.name, "bucketName" to u.bucket, "fileName" to u.objectKey, "commentList" to emptyList<Any>(),
                    "privacyUids" to emptyList<Any>(), "totalComments" to 0, "totalLikes" to 0)
            }
            mapOf("data" to data, "page" to page, "pageSize" to size)
        }

        // ---- object storage credentials ----
        on(app, HandlerType.GET, "api/uc/file/sts") { c ->
            if (c.q("uid") != c.me) throw ApiError(403, "Credentials are issued to the logged-in user only")
            mapOf("accessKeyId" to "STS." + store.newToken().take(20), "accessKeySecret" to store.newToken(), "securityToken" to store.newToken() + store.newToken(),
                "endpoint" to base(), "bucketConf" to mapOf("imBucket" to mapOf("bucket" to store.imBucket)),
                "expireDate" to DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC).format(Instant.now().plusSeconds(24 * 3600)))
        }
        on(app, HandlerType.POST, "api/uc/file/check/exist") { c ->
            val md5 = c.need("md5"); val bucket = c.body.str("bucketName") ?: store.imBucket
            store.objects.findByMd5(bucket, md5) ?: throw ApiError(404, "No object with md5 $md5")
        }

        // ---- workbench apps (wp host) ----
        on(app, HandlerType.GET, "api/app/front/listAppTree") { c ->
            val mine = store.myAppIds(c.me, c.q("spaceId") ?: c.login!!.spaceId)
            val query = c.q("query")?.trim().orEmpty()
            store.appCategories.groupBy { it.useDesc }.map { (desc, cats) ->
                mapOf("useDesc" to desc, "appCategoryList" to cats.map { cat ->
                    mapOf("appCategoryId" to cat.appCategoryId, "categoryName" to cat.categoryName,
                        "appList" to cat.apps.filter { query.isEmpty() || it.appName.contains(query, true) }.map { appData(it, mine) })
                })
            }
        }
        on(app, HandlerType.GET, "api/myApp/front/list") { c ->
            val mine = store.myAppIds(c.me, c.q("spaceId") ?: c.login!!.spaceId)
            mine.mapNotNull { store.app(it) }.map { appData(it, mine) }
        }
        on(app, HandlerType.POST, "api/myApp/front/add") { c ->
            val mine = store.myAppIds(c.me, c.body.str("spaceId") ?: c.login!!.spaceId)
            val a = store.app(c.need("appId").toIntOrNull() ?: -1) ?: throw ApiError(404, "No such app")
            if (a.appId in mine) throw ApiError(400, "${a.appName} is already in my apps")
            mine += a.appId; "ok"
        }
        on(app, HandlerType.POST, "api/myApp/front/delete") { c ->
            val mine = store.myAppIds(c.me, c.body.str("spaceId") ?: c.login!!.spaceId)
            if (!mine.remove(c.need("appId").toIntOrNull())) throw ApiError(404, "Not in my apps")
            "ok"
        }
        on(app, HandlerType.POST, "api/myApp/front/updateList") { c ->
            val mine = store.myAppIds(c.me, c.body.str("spaceId") ?: c.login!!.spaceId)
            val ordered = c.body.maps("myAppList").sortedBy { it.int("orderNum") ?: 0 }.mapNotNull { it.str("appId")?.toIntOrNull() }
            ordered.forEach { store.app(it) ?: throw ApiError(404, "No such app: $it") }
            mine.clear(); mine += ordered.distinct(); "ok"
        }
        on(app, HandlerType.GET, "api/app/front/getAppSsoUrl") { c ->
            val a = store.app(c.q("appId")?.toIntOrNull() ?: -1) ?: throw ApiError(404, "No such app")
            if (a.status <= 0) throw ApiError(400, "${a.appName} is coming soon")
            val ticket = store.newToken()
            ssoTickets[ticket] = c.me to a.appId
            "${base()}/stub/app/${a.appId}?ticket=$ticket"
        }

        // ---- the stand-in's own endpoints ----
        app.get("/stub/sms") { ctx ->
            val code = synchronized(store) { store.smsCodes[ctx.queryParam("phone")] }
            if (code == null) ctx.status(404).json(mapOf("error" to "no code issued for this phone"))
            else ctx.contentType("application/json").result(Json.write(mapOf("phone" to code.phone, "code" to code.code, "rid" to code.rid, "type" to code.type)))
        }
        app.get("/stub/download/{file}") { ctx -> ctx.status(404).result("The stand-in server holds no release package ${ctx.pathParam("file")}") }
        app.get("/stub/app/{appId}") { ctx ->
            val a = synchronized(store) { store.app(ctx.pathParam("appId").toIntOrNull() ?: -1) } ?: return@get run { ctx.status(404).result("No such app") }
            val who = ctx.queryParam("ticket")?.let { t -> synchronized(store) { ssoTickets.remove(t)?.takeIf { it.second == a.appId }?.first?.let { store.user(it)?.name } } }
            val line = if (who != null) "Signed in as ${esc(who)} through single sign-on." else if (ctx.queryParam("ticket") != null) "This sign-on ticket is not valid." else "Opened without single sign-on."
            ctx.html("<!doctype html><html><head><meta charset=\"utf-8\"><title>${esc(a.appName)}</title></head>" +
                "<body><h1>${esc(a.appName)}</h1><p>$line</p></body></html>")
        }
    }

    // ---- login ----
    private fun sendCode(c: Call): Any {
        val phone = c.body.str("phone").orEmpty()
        if (!phone.matches(Regex("\\d{6,15}"))) throw ApiError(1001, "Enter a valid phone number")
        val type = c.body.int("type") ?: 1
        val u = store.userByPhoneOrEmail(phone, null)
        if (type == 1 && (u == null || u.deleted)) throw ApiError(1002, "This phone number is not registered")
        if (type == 0 && u != null) throw ApiError(1004, "This phone number is already registered")
        val code = SmsCode(phone, store.newSmsCode(), store.newRid(), type, System.currentTimeMillis() + 5 * 60_000)
        store.smsCodes[phone] = code
        println("STUB-SERVER SMS phone=$phone code=${code.code} rid=${code.rid} type=$type")
        return mapOf("phone" to phone, "rid" to code.rid)
    }

    private fun checkCode(phone: String, code: String, rid: Long?, type: Int) {
        val sms = store.smsCodes[phone]
        if (sms == null || sms.type != type || System.currentTimeMillis() > sms.expiresAt) throw ApiError(1005, "The verification code has expired, request a new one")
        if (sms.code != code || (rid != null && rid != 0L && rid != sms.rid)) throw ApiError(1006, "Wrong verification code")
        store.smsCodes.remove(phone)
    }

    private fun login(c: Call): Any {
        val u = store.userByPhoneOrEmail(c.body.str("phone"), c.body.str("email"))
        val pwd = c.body.str("pwd"); val code = c.body.str("code")
        when {
            !pwd.isNullOrEmpty() -> if (u == null || u.deleted || u.password != pwd) throw ApiError(1007, "Wrong account or password")
            !code.isNullOrEmpty() -> {
                if (u == null || u.deleted) throw ApiError(1002, "This phone number is not registered")
                checkCode(u.phone, code, c.body.long("rid"), 1)
            }
            else -> throw ApiError(400, "Enter a password or a verification code")
        }
        return loggedIn(u!!)
    }

    private fun register(c: Call): Any {
        val phone = c.body.str("phone").orEmpty()
        if (store.userByPhoneOrEmail(phone, null) != null) throw ApiError(1004, "This phone number is already registered")
        checkCode(phone, c.body.str("code").orEmpty(), c.body.long("rid"), 0)
        val u = User(store.newUid(), phone, c.body.str("email").orEmpty(), c.body.str("pwd"), "User ${phone.takeLast(4)}",
            store.mainSpaceId, null, null, null, null)
        store.users[u.uid] = u
        store.roots[store.mainSpaceId]?.members?.add(u.uid)
        return loggedIn(u)
    }

    private fun loggedIn(u: User): Any {
        val login = store.issueLogin(u)
        hub.commandNewerLogin(u.uid, login.rid)
        log("login uid=${u.uid} rid=${login.rid}")
        return store.signInData(u, login)
    }

    // ---- helpers ----
    private fun on(app: Javalin, method: HandlerType, path: String, auth: Boolean = true, handler: (Call) -> Any?) {
        app.addHttpHandler(method, "/$path") { ctx ->
            var status = 200
            val envelope = try {
                synchronized(store) {
                    val call = Call(ctx, if (auth) authenticate(ctx) else null)
                    mapOf("code" to 200, "message" to "ok", "data" to handler(call))
                }
            } catch (e: ApiError) {
                status = e.httpStatus
                mapOf("code" to e.code, "message" to e.message)
            } catch (e: Exception) {
                log("error on ${ctx.path()}: $e"); status = 500
                mapOf("code" to 500, "message" to (e.message ?: e.toString()))
            }
            ctx.status(status).contentType("application/json").result(Json.write(envelope))
        }
    }

    /** The six headers of HeaderInterceptor must all match one login issued by this server. */
    private fun authenticate(ctx: Context): Login {
        val login = store.logins[ctx.header("Oceg-Token").orEmpty()] ?: throw ApiError(401, "Not logged in or the session has ended", 401)
        val ok = ctx.header("Oceg-Hid") == login.hid && ctx.header("hid") == login.hid && ctx.header("Oceg-Rid") == login.rid.toString() &&
            ctx.header("Oceg-Spaceid") == login.spaceId && ctx.header("Oceg-Os") == "2"
        if (!ok || store.user(login.uid) == null) throw ApiError(401, "The login headers do not match this session", 401)
        return login
    }

    private fun user(uid: String?): User = store.user(uid) ?: throw ApiError(404, "User $uid does not exist")
    private fun group(gid: String?): Group = store.groups[gid] ?: throw ApiError(404, "Group $gid does not exist")
    private fun memberGroup(c: Call): Group = group(c.need("gid")).also { if (c.me !in it.members) throw ApiError(403, "You are not a member of this group") }
    private fun dept(c: Call, structureId: String?): Dept {
        val spaceId = c.body.str("spaceId") ?: c.login!!.spaceId
        return store.dept(spaceId, structureId) ?: throw ApiError(404, "No department $structureId in space $spaceId")
    }

    private fun url(bucket: String, key: String) = "${base()}/$bucket/$key"
    private fun avatarUrl(u: User) = if (u.bucket != null && u.objectKey != null) url(u.bucket!!, u.objectKey!!) else null

    private fun member(u: User) = mapOf("uid" to u.uid, "bucketName" to u.bucket, "email" to u.email, "fileName" to u.objectKey,
        "name" to u.name, "phone" to u.phone, "profileUrl" to avatarUrl(u))

    private fun external(me: String, u: User) = mapOf("uid" to u.uid, "name" to u.name, "spaceId" to u.spaceId, "profileUrl" to avatarUrl(u),
        "haveInvited" to if (store.invites.any { it.from == me && it.to == u.uid && it.status == 0 }) 1 else 0,
        "avatarBucketName" to (u.bucket ?: ""), "avatarObjectKey" to (u.objectKey ?: ""))

    private fun groupData(g: Group) = mapOf("createBy" to g.createBy, "gid" to g.gid, "name" to g.name, "size" to g.members.size,
        "spaceId" to g.spaceId, "userList" to g.members.mapNotNull { store.user(it) }.map(::member))

    private fun manager(uid: String) = store.user(uid)?.let { mapOf("bucketName" to it.bucket, "fileName" to it.objectKey, "name" to it.name, "uid" to it.uid) }

    private fun treeNode(d: Dept, top: Boolean): Map<String, Any?> {
        val node = mutableMapOf<String, Any?>("children" to d.members.filter { store.user(it) != null }, "manageId" to d.managers.firstOrNull(),
            "name" to d.name, "parentId" to d.parentId, "spaceId" to d.spaceId, "structureId" to d.structureId,
            "structureManageProfile" to d.managers.firstOrNull()?.let(::manager), "structureType" to if (top) "root" else "dept",
            "structures" to d.children.takeIf { it.isNotEmpty() }?.map { treeNode(it, false) })
        if (top) { node["manageIds"] = d.managers; node["structureManageProfiles"] = d.managers.mapNotNull(::manager) }
        return node
    }

    private fun appData(a: App, mine: List<Int>) = mapOf("appId" to a.appId, "appName" to a.appName, "iconUrl" to url(store.imBucket, a.iconKey),
        "appUrl" to if (a.appUrl.startsWith("/")) base() + a.appUrl else a.appUrl, "status" to a.status, "isMyApp" to if (a.appId in mine) 1 else 0)

    private fun headImage(c: Call): Any? {
        val id = c.need("uid"); val key = c.body.str("fileName").orEmpty(); val bucket = c.body.str("bucketName").orEmpty(); val name = c.body.str("name").orEmpty()
        if (key.isEmpty() && name.isBlank()) throw ApiError(400, "Nothing to change")
        if (key.isNotEmpty() && store.objects.get(bucket.ifEmpty { store.imBucket }, key) == null) throw ApiError(400, "Upload the picture first: $key")
        if (Store.isGid(id)) {
            val g = group(id)
            if (c.me !in g.members) throw ApiError(403, "You are not a member of this group")
            if (key.isNotEmpty()) { g.bucket = bucket.ifEmpty { store.imBucket }; g.objectKey = key } else g.name = name
            g.members.forEach { if (key.isNotEmpty()) hub.notify(it, 1, "headImgChange", g.gid, key) else hub.notify(it, 1, "userNameChange", g.gid, name) }
        } else {
            if (id != c.me) throw ApiError(403, "You can only change your own profile")
            val u = user(id)
            if (key.isNotEmpty()) { u.bucket = bucket.ifEmpty { store.imBucket }; u.objectKey = key } else u.name = name
            store.audienceOf(u.uid).forEach { if (key.isNotEmpty()) hub.notify(it, 1, "headImgChange", u.uid, key) else hub.notify(it, 1, "userNameChange", u.uid, name) }
        }
        return null
    }

    private fun multipartImage(c: Call): Pair<String, String> {
        val file = c.ctx.uploadedFiles().firstOrNull() ?: throw ApiError(400, "Missing file part")
        val bytes = file.content().readAllBytes()
        if (bytes.isEmpty()) throw ApiError(400, "The file is empty")
        val name = c.ctx.formParam("description")?.takeIf { it.isNotBlank() } ?: file.filename()
        return name to saveUpload(bytes, name.substringAfterLast('.', "jpg").take(5), file.contentType() ?: "image/jpeg")
    }

    private fun saveUpload(bytes: ByteArray, ext: String, type: String): String {
        val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        val key = "ai-upload/$md5.$ext"
        store.objects.put(store.imBucket, key, bytes, type)
        return url(store.imBucket, key)
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    companion object {
        private val HISTORY_KEYS = setOf("cc", "extra", "f", "id", "message", "msgType", "needAck", "rid", "s", "sid", "status", "t", "timestamp", "uuid", "ref")
    }
}
