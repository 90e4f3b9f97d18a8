/*
 * The login validity window used by SplashViewModel: ten days, 864,000,000 ms.
 */
package com.ixlevel.whochat.ui.activity.splash

const val AUTH_INTERVAL = 10 * 24 * 60 * 60 * 1000L
