/*
 * String keys naming events on FlowEventBus; a poster and a subscriber only meet when they pass
 * the same action string.
 */
package com.ixlevel.whochat.network.flow

const val eventAction_DeleteMessage = "deleteMessage"

const val eventAction_ForwardMessage = "forwardMessage"
const val eventAction_ReplayMessage = "replayMessage"

const val eventAction_refreshSingleMessage = "refreshSingleMessage"

const val eventAction_updateUserInfo = "updateUserInfo"

const val event_PublishMoment = "PublishMoment"

const val eventAction_updateAiChannel = "updateAiChannel"
