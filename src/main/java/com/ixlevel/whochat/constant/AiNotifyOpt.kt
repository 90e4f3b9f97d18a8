/*
 * Holds one constant, RemoveAi, whose opt string is "removeAI".
 */
package com.ixlevel.whochat.constant

enum class AiNotifyOpt(val opt: String) {
    RemoveAi("removeAI")
}
