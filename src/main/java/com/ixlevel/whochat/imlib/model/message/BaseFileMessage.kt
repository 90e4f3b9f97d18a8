/*
 * Open base for file message content, holding an optional local path and Android Uri.
 */
package com.ixlevel.whochat.imlib.model.message

import android.net.Uri
import com.ixlevel.whochat.imlib.model.MessageContent

open class BaseFileMessage(var localFilePath: String? = null,
                           var localUri: Uri? = null): MessageContent()
