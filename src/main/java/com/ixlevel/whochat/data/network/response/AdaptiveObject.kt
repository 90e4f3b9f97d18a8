/*
 * Wraps one optional text value, which is null when not supplied.
 */
package com.ixlevel.whochat.data.network.response

data class AdaptiveObject(
    val text:String? = null
){

}
