/*
 * Assembles the networking stack: OkHttp clients, a Moshi instance and Retrofit instances for two
 * hosts. A caller passes moshi() and a client into retrofit() or wpRetrofit(), then passes the
 * result with an API interface to createService(). Nothing is cached, so each call builds new
 * objects.
 */
package com.ixlevel.whochat.network.http

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.ixlevel.whochat.network.http.interceptor.HeaderInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Interceptors run in the order they are added, so the logger sees each request only after
 * ServerSetting.interceptor and HeaderInterceptor have handled it.
 */
fun httpClient():OkHttpClient{
    val builder = OkHttpClient.Builder()
        .callTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10,TimeUnit.SECONDS)
        .connectTimeout(5,TimeUnit.SECONDS)
    builder.addInterceptor(ServerSetting.interceptor)
    builder.addInterceptor(HeaderInterceptor())

    // Only request lines and status codes are logged, so headers and bodies with credentials stay out of the log
    val httpLoggingInterceptor = HttpLoggingInterceptor()
    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
    builder.addInterceptor(httpLoggingInterceptor)

    return builder.build()
}
/**
 * Unlike httpClient, this client has much longer timeouts, a write timeout and no
 * HeaderInterceptor.
 */
fun binghttpClient():OkHttpClient{
    val builder = OkHttpClient.Builder()
        .callTimeout(80, TimeUnit.SECONDS)
        .readTimeout(80,TimeUnit.SECONDS)
        .writeTimeout(80,TimeUnit.SECONDS)
        .connectTimeout(150, TimeUnit.SECONDS)
        .addInterceptor(ServerSetting.interceptor)

    val httpLoggingInterceptor = HttpLoggingInterceptor()
    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
    builder.addInterceptor(httpLoggingInterceptor)

    return builder.build()
}

/**
 * KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection.
 */
fun moshi():Moshi{
    return Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
}

/**
 * Relative paths in API interfaces resolve against this base URL, and absolute URLs in annotations
 * override it.
 */
fun retrofit(moshi: Moshi,okHttpClient: OkHttpClient):Retrofit{
    return Retrofit.Builder()
        .baseUrl("https://api.chatbackend.example/")
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(okHttpClient)
        .build()
}

fun wpRetrofit(moshi: Moshi,okHttpClient: OkHttpClient):Retrofit{
    return Retrofit.Builder()
        .baseUrl("https://wp.chatbackend.example/")
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(okHttpClient)
        .build()
}

/**
 * Retrofit builds a proxy that implements the given interface.
 */
fun <T> createService(retrofit: Retrofit, apiService: Class<T>):T{
    return retrofit.create(apiService)
}
