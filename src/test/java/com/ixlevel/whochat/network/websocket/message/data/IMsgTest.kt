/*
 * Checks IMsg's session ids and group-id range: a one-to-one id is the same whichever side builds
 * it, and a group id on either side becomes the session id.
 */
package com.ixlevel.whochat.network.websocket.message.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.ixlevel.whochat.AppTestRunner

@RunWith(AppTestRunner::class)
class IMsgTest {

    @Test
    fun oneToOneSessionIdIsTheSameFromBothSides() {
        val sid = IMsg.generateChatSessionId("100000001", "100000002")
        assertEquals(sid, IMsg.generateChatSessionId("100000002", "100000001"))
        assertTrue(sid.contains("|"))
    }

    @Test
    fun groupIdOnEitherSideIsTheSessionId() {
        // 20000 lies inside the group range, so it is taken as the session id whichever argument
        // it is.
        assertEquals("20000", IMsg.generateChatSessionId("20000", "100000001"))
        assertEquals("20000", IMsg.generateChatSessionId("100000001", "20000"))
    }

    @Test
    fun groupIdsLieBetween2Pow14And2Pow24() {
        // 2^14 = 16384 is the lowest id accepted and 2^24 - 1 = 16777215 the highest. 16383 and
        // 16777216 fall just outside, and negative or non-numeric text is rejected.
        assertTrue(IMsg.isGid("16384"))
        assertTrue(IMsg.isGid("16777215"))
        assertFalse(IMsg.isGid("16383"))
        assertFalse(IMsg.isGid("16777216"))
        assertFalse(IMsg.isGid("-20000"))
        assertFalse(IMsg.isGid("abc"))
    }
}
