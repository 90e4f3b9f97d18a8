/*
 * Holds one report line and whether it is a title or content.
 */
package com.ixlevel.whochat.ui.adapter

data class ReportDocBean(val type: Int, val content: String) {

    companion object{
        const val TYPE_TITLE = 0
        const val TYPE_CONTENT = 1
    }
}
