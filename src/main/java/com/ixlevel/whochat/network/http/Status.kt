/*
 * Outcomes of auth requests; LOADING and IDLE mark in-progress and not-yet-started states.
 */
package com.ixlevel.whochat.network.http

enum class Status {
    SUCCESS,
    ERR_REG_PASSWD,
    ERR_REG_ALREADY,
    ERR_OTHER,
    ERR_LOG_INVALID,
    ERR_LOG_CODE,
    ERR_LOG_PASSWD,
    ERR_LOG_NOTFOUND,
    ERR_LOG_NOPASSWD,
    ERR_SMS_CODE_INVALID,

    LOADING,
    IDLE,
}
