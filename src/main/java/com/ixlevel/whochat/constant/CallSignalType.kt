/*
 * Pairs each of four constants with its own name, lowercased, as value.
 */
package com.ixlevel.whochat.constant

enum class CallSignalType(val value: String) {
    Offer("offer"),
    Answer("answer"),
    Candidate("candidate"),
    Cancel("cancel")
}
