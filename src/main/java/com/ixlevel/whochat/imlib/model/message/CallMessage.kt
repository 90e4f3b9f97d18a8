/*
 * Carries call signalling data: call type, signal type and room id, with cunit defaulting to
 * "mesh".
 */
package com.ixlevel.whochat.imlib.model.message

import com.ixlevel.whochat.constant.CallSignalType
import com.ixlevel.whochat.constant.CallType
import com.ixlevel.whochat.imlib.model.MessageContent

data class CallMessage(
    var cunit: String = "mesh",
    val callType: CallType, val signalType: CallSignalType, val roomId: String
) : MessageContent()
