/*
 * Mutable per-call media flags: the camera starts off and audio starts on.
 */
package com.ixlevel.whochat.ui.activity.call

class CallSetting {

    var isCameraEnabled = false
    var audioEnable = true
}
