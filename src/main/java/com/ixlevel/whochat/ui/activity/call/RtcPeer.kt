/*
 * Holds a call participant's uid, local flag and media stream.
 */
package com.ixlevel.whochat.ui.activity.call

import org.webrtc.MediaStream

class RtcPeer constructor(val isLocal:Boolean,
                          val uid: String?,
                          var mediaStream: MediaStream? = null)
