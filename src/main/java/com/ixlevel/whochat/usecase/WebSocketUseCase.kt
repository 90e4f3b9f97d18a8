/*
 * Holds a coroutine dispatcher, Dispatchers.Default unless one is passed in.
 */
package com.ixlevel.whochat.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class WebSocketUseCase(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) {

}
