/*
 * Holds a card's type and list of body items; both default to null.
 */
package com.ixlevel.whochat.data.network.response

data class AdaptiveCards(
    val type: String? = null, 
    val body:List<AdaptiveObject>? = null){
}
