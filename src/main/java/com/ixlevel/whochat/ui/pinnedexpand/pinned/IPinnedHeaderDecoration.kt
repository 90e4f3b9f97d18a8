package com.ixlevel.whochat.ui.pinnedexpand.pinned

import android.graphics.Rect

/**
 * Exposes the bounds and adapter position of the currently pinned header.
 */
interface IPinnedHeaderDecoration {
    /**
     * Nullable, so callers must check for null before reading the bounds.
     */
    val pinnedHeaderRect: Rect?

    /**
     * Adapter position of the pinned header.
     */
    val pinnedHeaderPosition: Int
}
