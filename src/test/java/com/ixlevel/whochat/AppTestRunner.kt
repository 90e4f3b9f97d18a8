package com.ixlevel.whochat

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/**
 * Robolectric's runner, with the stand-in server (stubs/server) started once per JVM before any app class runs,
 * and the app's server setting (whochat.server) pointing at it. Robolectric creates the Application anew for each
 * test, as a new process would; Koin's global context outlives it, so it is stopped after each test, and the test's chat sockets are closed.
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

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        super.afterTest(method, bootstrappedMethod)
        bootstrappedMethod.declaringClass.classLoader.loadClass(AppUser::class.java.name).getMethod("closeSockets").invoke(null)
        val context = bootstrappedMethod.declaringClass.classLoader.loadClass("org.koin.core.context.GlobalContext")
        context.getMethod("stopKoin").invoke(context.getField("INSTANCE").get(null))
    }
}
