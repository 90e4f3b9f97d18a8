package com.ixlevel.whochat

import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/**
 * Robolectric's runner, with the stand-in server (stubs/server) started once per JVM before any app class runs,
 * and the app's server setting (whochat.server) pointing at it.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        val server: StubServer by lazy {
            StubServer.start(0, "stubs/server/seed.json").also { System.setProperty("whochat.server", it.baseUrl) }
        }
    }

    init {
        server
    }
}
