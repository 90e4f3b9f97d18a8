/*
 * Holds a file's optional storage Uri and a download status.
 */
package com.ixlevel.whochat.imlib.model.message

import android.net.Uri
import com.ixlevel.whochat.imlib.model.FileStatus
import com.ixlevel.whochat.imlib.model.MessageContent

data class FileMessage(var sdUri: Uri? = null): MessageContent() {
    /**
     * Declared in the body, so status starts at UN_DOWNLOAD and is left out of equals, hashCode
     * and copy.
     */
    var status = FileStatus.UN_DOWNLOAD
}
