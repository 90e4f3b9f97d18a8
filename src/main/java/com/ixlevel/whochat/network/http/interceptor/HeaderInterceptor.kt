/*
 * Sets user and session headers on every request passing through this OkHttp interceptor. Values
 * are read from UserInfo and IMConfig on each call, so changes apply to the next request.
 */
package com.ixlevel.whochat.network.http.interceptor

import com.ixlevel.whochat.imkit.IMConfig
import com.ixlevel.whochat.store.UserInfo
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        // header() replaces any header of the same name rather than adding a second copy.
        builder.header("hid", UserInfo.instance.hid)
        builder.header("Oceg-Hid", UserInfo.instance.hid)
        builder.header("Oceg-Rid", UserInfo.instance.rid.toString())
        builder.header("Oceg-Spaceid", IMConfig.instance.chatConfig.spaceId)
        builder.header("Oceg-Token", UserInfo.instance.token)
        builder.header("Oceg-Os", "2") // platform

        return chain.proceed(builder.build())
    }
}
