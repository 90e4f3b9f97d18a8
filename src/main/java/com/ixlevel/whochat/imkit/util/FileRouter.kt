/*
 * Launches screens for files. routerFile passes a file message's storage and display fields to
 * FilePreviewActivity. Both openFile overloads ask FileTypeUtils for a viewer intent and start it
 * with read permission granted on the Uri.
 */
package com.ixlevel.whochat.imkit.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.ixlevel.whochat.imkit.activity.FilePreviewActivity
import com.ixlevel.whochat.imlib.model.message.FileMessage

object FileRouter {

    /**
     * Sends the message's fields as separate string-keyed extras rather than sending the message
     * object itself.
     */
    fun routerFile(context: Context, message: FileMessage) {
        val activity = Intent(context, FilePreviewActivity::class.java)
        activity.putExtra("bucketName", message.bucket)
        activity.putExtra("objectKey", message.objectKey)
        activity.putExtra("fileName", message.nameFromExtra)
        activity.putExtra("size", message.size)
        activity.putExtra("unit", message.unit)
        activity.putExtra("status", message.status)
        context.startActivity(activity)
    }

    /**
     * When FileTypeUtils returns no intent, nothing happens and the user sees no feedback, unlike
     * the path overload below.
     */
    fun openFile(context: Context, fileName: String, fileUri: Uri) {
        FileTypeUtils.getOpenFileIntent(context, fileName, fileUri)?.let {
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(it)
        }
    }

    fun openFile(context: Context, fileName: String, filePath: String) {
        FileTypeUtils.getOpenFileIntent(context, fileName, filePath)?.let {
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(it)
        } ?: run {
            // The toast tells the user this file cannot be opened for now.
            Toast.makeText(context, "暂不支持打开此文件！", Toast.LENGTH_SHORT).show()
        }

    }
}
