/*
 * Groups four session lists, each starting as its own empty list; only allSessionList can be
 * replaced outright.
 */
package com.ixlevel.whochat.imkit.session.model

import java.util.ArrayList

data class SessionUiModel(
    var allSessionList: ArrayList<UiSession> = ArrayList(),
    val groupSessionList: ArrayList<UiSession> = ArrayList(),
    val unreadSessionList: ArrayList<UiSession> = ArrayList(),
    val unreadAtMeList: ArrayList<UiSession> = ArrayList()
)
