/*
 * Maps each message view type to an Int code.
 */
package com.ixlevel.whochat.data.items

enum class MessageItemViewType(var type: Int) {
    TEXT(0),
    IMG(1),
    FILE(2),
    AUDIO(3),
    VIDEO(4),
    /**
     * The codes skip 5, and each _ME entry pairs with a type above.
     */
    TIME(6),
    TEXT_ME(7),
    IMG_ME(8),
    FILE_ME(9),
    AUDIO_ME(10),
    VIDEO_ME(11);
}
