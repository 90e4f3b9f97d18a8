/*
 * Pairs a Status with optional data, defaulting to IDLE and null.
 */
package com.ixlevel.whochat.network.http.contactstatus

data class ContactsStatus<out T>(
    val status: Status = Status.IDLE,
    val data: T? = null,

    )
