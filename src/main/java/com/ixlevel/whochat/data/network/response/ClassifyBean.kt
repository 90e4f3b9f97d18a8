/*
 * Groups SubClassify entries under one classify name with an integer order.
 */
package com.ixlevel.whochat.data.network.response

data class ClassifyBean(val classify: String, val order: Int, val subClassify: List<SubClassify>)
