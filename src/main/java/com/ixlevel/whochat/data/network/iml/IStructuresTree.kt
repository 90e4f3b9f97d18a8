/*
 * Implementers return their structure id path as a single String.
 */
package com.ixlevel.whochat.data.network.iml

interface IStructuresTree {
    fun getDeepAbsoluteStructureIdPath(): String
}
