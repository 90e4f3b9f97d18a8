// Stand-in for the app's backend: command-line entry point of the stand-in server (stubs.server.MainKt).
package stubs.server

/** args: [port (0 = a free port)] [seed.json path]. Prints `STUB-SERVER LISTENING <port>` when ready. */
fun main(args: Array<String>) {
    val server = StubServer.start(args.getOrNull(0)?.toIntOrNull() ?: 0, args.getOrNull(1))
    println("STUB-SERVER LISTENING ${server.port}")
    System.out.flush()
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
