/*
 * Wraps a nullable, mutable list of AI identifier strings from a response.
 */
package com.ixlevel.whochat.data.network.response

data class AllAiData(val aiList: MutableList<String>?)
