// Stand-in for the app's backend: starts the whole stand-in server on one loopback port, serving every host the app
// names (api, wp, upload, ASR) by path, plus the chat socket (/im) and object storage (/<bucket>/<key>).
// Run alone: `main(port, seedPath?)`; in a test JVM: `StubServer.start(port)` ... `.stop()`.
package stubs.server

import io.javalin.Javalin

class StubServer private constructor(private val app: Javalin, private val hub: ChatHub, val store: Store) {
    /** The port the server listens on (127.0.0.1 only). */
    val port: Int get() = app.port()

    /** http://127.0.0.1:PORT, the address the app's server setting should name. */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun stop() {
        hub.stop()
        app.stop()
    }

    companion object {
        const val CHAT_PATH = "/im"
        const val ASR_PATH = "/"

        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, seedPath: String? = null): StubServer {
            val objects = ObjectStore()
            val store = Store.load(seedPath, objects)
            var boundPort = 0
            val base = { "http://127.0.0.1:$boundPort" }
            val hub = ChatHub(store, base)
            val app = Javalin.create { cfg ->
                cfg.showJavalinBanner = false
                cfg.startupWatcherEnabled = false
                cfg.http.disableCompression()          // OSS clients need exact Content-Length and byte ranges
                cfg.http.maxRequestSize = 1L shl 30
                cfg.jetty.modifyWebSocketServletFactory { it.maxBinaryMessageSize = 1L shl 20; it.maxTextMessageSize = 1L shl 22 }
            }
            HttpApi(store, hub, base, CHAT_PATH).routes(app)
            hub.routes(app, CHAT_PATH)
            AsrSocket().routes(app, ASR_PATH)
            objects.routes(app)                        // last: /{bucket}/<key> catches what the API does not
            app.start("127.0.0.1", port)
            boundPort = app.port()
            return StubServer(app, hub, store)
        }
    }
}
