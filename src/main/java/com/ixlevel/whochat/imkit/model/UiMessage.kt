/*
 * Wraps a Message with its id and UI state flags. Every flag setter calls change() before storing,
 * even when the value stays the same.
 */
package com.ixlevel.whochat.imkit.model

import com.ixlevel.whochat.imlib.model.Message

data class UiMessage(
    var messageId: String,
    var message: Message
) : UiChangeBean() {

    var isEdit = false
        set(value) {
            change()
            field = value
        }

    var isPlaying = false
        set(value) {
            change()
            field = value
        }

    var isRefFakeing = false
        set(value) {
            change()
            field = value
        }

    var isSelected = false
        set(value) {
            change()
            field = value
        }

    var isTimeShowing = false
        set(value) {
            change()
            field = value
        }

    /**
     * For group messages s is used, falling back to f when s is null; other messages use f.
     */
    val realFId: String get() {
        return if (message.isGroupMessage) {
            message.s ?: message.f
        } else {
            message.f
        }
    }

}
