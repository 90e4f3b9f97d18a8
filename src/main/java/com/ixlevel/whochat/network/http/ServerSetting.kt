package com.ixlevel.whochat.network.http

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * The server setting: where the JVM property whochat.server is set (e.g. http://127.0.0.1:PORT), every http/ws
 * address the code names goes to that server (scheme, host and port replaced, path kept); unset, nothing changes.
 */
object ServerSetting {
    private val server: HttpUrl? = System.getProperty("whochat.server")?.toHttpUrlOrNull()

    fun rewrite(url: HttpUrl): HttpUrl =
        server?.let { url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() } ?: url

    val interceptor = Interceptor { chain ->
        val request = chain.request()
        chain.proceed(request.newBuilder().url(rewrite(request.url)).build())
    }
}
