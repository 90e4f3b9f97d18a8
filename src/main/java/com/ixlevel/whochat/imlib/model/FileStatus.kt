/*
 * Lists a file's download states, each paired with its string form.
 */
package com.ixlevel.whochat.imlib.model

enum class FileStatus(val status: String) {
    UN_DOWNLOAD("unDownload"),
    DOWNLOADING("downloading"),
    DOWNLOAD_SUCCESS("downloadSuccess"),
    ERROR("error")
}
