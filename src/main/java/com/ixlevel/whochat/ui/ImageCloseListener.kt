/*
 * Callback raised to close an image view.
 */
package com.ixlevel.whochat.ui

interface ImageCloseListener {
    fun close()
}
