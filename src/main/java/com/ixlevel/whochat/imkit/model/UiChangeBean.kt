/*
 * Base for UI models: change() sets a dirty flag that nothing here clears.
 */
package com.ixlevel.whochat.imkit.model

/**
 * 变化的对象
 */
open class UiChangeBean {
    var isChange = false
    fun change() {
        isChange = true
    }
}
