/*
 * Session callbacks: membership changes take a gid and an optional id list, while sticky, insert,
 * update, delete and clear take an sid.
 */
package com.ixlevel.whochat.imkit.event

interface ISessionEventListener {
    fun onCreateSession(gid: String)

    fun onLeaveSession(gid: String, ids: List<String>?)

    fun onKickSession(gid: String, ids: List<String>?)

    fun onAddSessionMember(gid: String, ids: List<String>?)

    fun onDisbandSession(gid: String)

    fun onAddStickySession(sid: String)

    fun onRemoveStickySession(sid: String)

    fun onDeleteSession(sid: String)

    fun onInsertSession(sid: String)

    fun onUpdateSession(sid: String)

    fun clearSessionMessage(sid: String)
}
