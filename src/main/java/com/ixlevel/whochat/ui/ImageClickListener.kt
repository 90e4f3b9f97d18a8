/*
 * Callback raised when an image should be loaded.
 */
package com.ixlevel.whochat.ui

interface ImageClickListener {
    fun onLoadImage()
}
