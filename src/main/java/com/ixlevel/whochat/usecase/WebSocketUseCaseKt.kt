package com.ixlevel.whochat.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

// Stub: always reports the socket as online.
suspend fun getStatus(): Flow<WebSocketStatus> = MutableStateFlow(WebSocketStatus.ONLINE)
