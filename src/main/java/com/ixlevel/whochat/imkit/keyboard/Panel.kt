/*
 * Lists the panel kinds a chat input bar can switch between.
 */
package com.ixlevel.whochat.imkit.keyboard

 enum class Panel {
    INPUT,
    AUDIO,
    PIC,
    EMOJI,
    EDIT,
    CASE,
    MORE,
    NULL
}
