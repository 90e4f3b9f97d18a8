/*
 * Gives each constant a distinct integer code; the codes skip 14, 15 and 17, and three are
 * negative.
 */
package com.ixlevel.whochat.constant

enum class CC(val value: Int) {
    TEXT(1),
    PHOTO(2),
    FILE(3),
    AUDIO(4),
    VIDEO(5),
    LINK(6),
    EMOJI(7),
    AI_9090_UPDATE(8),
    AI_9090_END(9),
    AI_9094(10),
    AI_9098_UPDATE(11),
    AI_9098_END(12),
    AI_9099(13),
    AI_9100(16),
    AI_9101_END(18),
    ERROR(-1),
    FORWARD(100),
    CALL(-444),
    NOTIFY(-7895331)
}
