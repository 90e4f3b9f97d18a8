/*
 * Separates video calls from audio-only calls; CallRoomInfo carries one of these.
 */
package com.ixlevel.whochat.ui.activity.call

enum class CallingType {
    VIDEO,
    AUDIO
}
