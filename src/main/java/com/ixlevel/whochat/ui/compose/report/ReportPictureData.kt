/*
 * Mutable pair of an integer type and a path string; being a data class, it gets equality and
 * copy.
 */
package com.ixlevel.whochat.ui.compose.report

data class ReportPictureData(
    var type: Int,
    var path: String
)
