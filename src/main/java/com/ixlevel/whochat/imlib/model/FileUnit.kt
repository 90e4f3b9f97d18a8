/*
 * Size units whose labels putFileInfo in MessageContent stores beside a size.
 */
package com.ixlevel.whochat.imlib.model

enum class FileUnit(val unit: String) {
    KB("KB"),
    MB("MB"),
    GB("GB")
}
