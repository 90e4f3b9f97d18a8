/*
 * Separate success and error states for UIDS and PROFILES, plus LOADING and IDLE.
 */
package com.ixlevel.whochat.network.http.contactstatus

enum class Status {
    SUCCESS_UIDS,
    SUCCESS_PROFILES,
    ERR_UIDS,
    ERR_PROFILES,
    LOADING,
    IDLE
}
