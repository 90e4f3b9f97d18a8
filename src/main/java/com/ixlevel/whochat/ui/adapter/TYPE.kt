package com.ixlevel.whochat.ui.adapter

/**
 * Pairs the two roles BOT and ME with the integer codes 0 and 1.
 */
enum class TYPE(val type: Int) {
    BOT(0),
    ME(1)
}
