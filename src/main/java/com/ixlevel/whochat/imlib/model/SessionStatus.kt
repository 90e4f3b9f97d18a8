/*
 * Session states, each mapped to an integer code from 0 to 3.
 */
package com.ixlevel.whochat.imlib.model

enum class SessionStatus(val value: Int) {
    ACTIVE(0),
    DISBAND(1),
    LEAVE(2),
    KICK(3)
}
