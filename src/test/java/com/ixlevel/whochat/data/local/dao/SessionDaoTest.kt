/*
 * Checks the session table through the DAO the app gets from Koin, working in one test on the
 * app's own database. Three rows are inserted, two for user "me" and one for "other". The test
 * then checks that listing, the unread total, resetting one row's unread count and deleting a row
 * all touch only the given uid's rows.
 */
package com.ixlevel.whochat.data.local.dao

import com.ixlevel.whochat.AppTestRunner
import com.ixlevel.whochat.data.local.entity.SessionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get

/** The session table through the app's own database and DAO (Koin), with the given SQL. */
@RunWith(AppTestRunner::class)
class SessionDaoTest {
    /**
     * Builds a session row in which only sid, uid, unread count and time vary, with the same time
     * used for both the latest message and the latest operation.
     */
    private fun session(sid: String, uid: String, unread: Int, time: Long) = SessionEntity(
        sid = sid, uid = uid, oppositeId = null, unReadCount = unread, latestMessage = "hi", latestUid = uid,
        latestMsgType = 1, latestMsgTime = time, latestOperateTime = time, sessionStatus = 0,
        sessionTitle = null, sessionIconUrl = null, sessionIconLocalUri = null
    )

    @Test
    fun sessionsAreKeptPerUserCountedAndDeleted() = runBlocking(Dispatchers.IO) {
        // `runBlocking(Dispatchers.IO)` runs the suspend DAO calls off the main thread, and
        // `first()` reads one value from each returned Flow.
        val dao = get<SessionDao>(SessionDao::class.java)
        dao.insert(session("a|me", "me", 2, 1))
        dao.insert(session("20000", "me", 3, 2))
        dao.insert(session("a|other", "other", 5, 3))

        // The expected order puts sid "20000" (time 2) ahead of "a|me" (time 1), and the "other"
        // row is left out.
        assertEquals(listOf("20000", "a|me"), dao.loadAllByUid("me").first().map { it.sid })
        // Only "me"'s rows are summed: 2 + 3 = 5, and other's 5 is not counted.
        assertEquals(5, dao.queryUnreadCount("me").first())
        dao.updateUnReadCount("20000", "me", 0)
        // After "20000" drops to 0, only the 2 of "a|me" remains.
        assertEquals(2, dao.queryUnreadCount("me").first())

        dao.deleteSession("a|me", "me")
        assertEquals(listOf("20000"), dao.loadAllByUid("me").first().map { it.sid })
        // Deleting by sid and uid left the other user's row in place.
        assertEquals(1, dao.loadAllByUid("other").first().size)
    }
}
