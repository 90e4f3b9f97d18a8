/*
 * Maps seven constants to codes 1 through 7, and ERROR to -1.
 */
package com.ixlevel.whochat.constant

enum class MsgType(val value: Int) {
    BIND(1),
    CHAT(2),
    SIGNED(3),
    NOTIFY(4),
    SYSTEM(5),
    CALL(6),
    COMMAND(7),
    ERROR(-1)
}
