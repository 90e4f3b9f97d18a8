/*
 * Pairs each of four constants with a hyphenated string in value.
 */
package com.ixlevel.whochat.constant

enum class CallType(val value: String) {
    VideoOffer("video-offer"),
    videoAnswer("video-answer"),
    AudioOffer("audio-offer"),
    AudioAnswer("audio-answer"),
}
