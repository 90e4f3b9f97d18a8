/*
 * Default ISessionEventListener in which every callback only writes a debug log tagged with its
 * own name, ignoring all arguments. The class is open, so a subclass can override just the session
 * events it handles and inherit logging for the rest.
 */
package com.ixlevel.whochat.imkit.event

import android.util.Log

open class BaseSessionEventListener:ISessionEventListener {
    override fun onCreateSession(gid: String) {
        Log.d("BaseSessionEventListener", "onCreateSession")
    }

    /**
     * The ids list may be null for leave, kick and add-member events; this default never reads it,
     * so overrides must handle null themselves.
     */
    override fun onLeaveSession(gid: String, ids: List<String>?) {
        Log.d("BaseSessionEventListener", "onLeaveSession")
    }

    override fun onKickSession(gid: String, ids: List<String>?) {
        Log.d("BaseSessionEventListener", "onKickSession")
    }

    override fun onAddSessionMember(gid: String, ids: List<String>?) {
        Log.d("BaseSessionEventListener", "onAddSessionMember")
    }

    override fun onDisbandSession(gid: String) {
        Log.d("BaseSessionEventListener", "onDisbandSession")
    }

    override fun onAddStickySession(sid: String) {
        Log.d("BaseSessionEventListener", "onAddStickySession")
    }

    override fun onRemoveStickySession(sid: String) {
        Log.d("BaseSessionEventListener", "onRemoveStickySession")
    }

    override fun onDeleteSession(sid: String) {
        Log.d("BaseSessionEventListener", "onDeleteSession")
    }

    override fun onInsertSession(sid: String) {
        Log.d("BaseSessionEventListener", "onInsertSession")
    }

    override fun onUpdateSession(sid: String) {
        Log.d("BaseSessionEventListener", "onUpdateSession")
    }

    override fun clearSessionMessage(sid: String) {
        Log.d("BaseSessionEventListener", "clearSessionMessage")
    }
}
