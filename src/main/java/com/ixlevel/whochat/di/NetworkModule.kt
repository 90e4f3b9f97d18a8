package com.ixlevel.whochat.di

import com.ixlevel.whochat.network.http.api.BotApi
import com.ixlevel.whochat.network.http.api.ChatApi
import com.ixlevel.whochat.network.http.api.ExternalContactApi
import com.ixlevel.whochat.network.http.api.FriendsApi
import com.ixlevel.whochat.network.http.api.LoginApi
import com.ixlevel.whochat.network.http.api.MomentApi
import com.ixlevel.whochat.network.http.api.ReportApi
import com.ixlevel.whochat.network.http.api.STSTokenApi
import com.ixlevel.whochat.network.http.api.ServiceAppApi
import com.ixlevel.whochat.network.http.api.SignInApi
import com.ixlevel.whochat.network.http.api.UpdateApi
import com.ixlevel.whochat.network.http.api.UserApi
import com.ixlevel.whochat.network.http.binghttpClient
import com.ixlevel.whochat.network.http.createService
import com.ixlevel.whochat.network.http.httpClient
import com.ixlevel.whochat.network.http.moshi
import com.ixlevel.whochat.network.http.retrofit
import com.ixlevel.whochat.network.http.wpRetrofit
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val networkModule = module {
    // One Moshi for Retrofit's converters and for the code that parses socket messages itself.
    single<Moshi> { moshi() }

    single<OkHttpClient> { httpClient() }

    // The api host; the plain Retrofit is the one every API without a qualifier uses.
    single<Retrofit> { retrofit(get(), get()) }

    // The workbench host, for the service-app (api/app, api/myApp) calls.
    single<Retrofit>(named("wp")) { wpRetrofit(get(), get()) }

    // BotApi has only absolute URLs, so the base URL does not matter there. Its uploads and AI
    // calls need the longer timeouts of binghttpClient, and its bodies carry uid and spaceId
    // themselves.
    single<Retrofit>(named("bing")) { retrofit(get(), binghttpClient()) }

    single<ChatApi> { createService(get(), ChatApi::class.java) }
    single<ExternalContactApi> { createService(get(), ExternalContactApi::class.java) }
    single<FriendsApi> { createService(get(), FriendsApi::class.java) }
    single<LoginApi> { createService(get(), LoginApi::class.java) }
    single<MomentApi> { createService(get(), MomentApi::class.java) }
    single<ReportApi> { createService(get(), ReportApi::class.java) }
    single<STSTokenApi> { createService(get(), STSTokenApi::class.java) }
    single<SignInApi> { createService(get(), SignInApi::class.java) }
    single<UpdateApi> { createService(get(), UpdateApi::class.java) }
    single<UserApi> { createService(get(), UserApi::class.java) }
    single<ServiceAppApi> { createService(get(named("wp")), ServiceAppApi::class.java) }
    single<BotApi> { createService(get(named("bing")), BotApi::class.java) }
}
