/*
 * Collects network-side helpers: a connectivity check, timestamp parsing, asynchronous object
 * upload and download through an OSS client, MD5 hashing of a file and JSON parsing with Moshi.
 * The upload and download helpers only build the request and pass results to the optional
 * callbacks.
 */
package com.ixlevel.whochat.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import okio.HashingSink
import okio.blackholeSink
import okio.buffer
import okio.source

fun Activity.isNetworkConnected(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network means not connected; otherwise the network must report a cellular or Wi-Fi
    // transport, so other transports such as Ethernet return false.
    val activeNetwork = connectivityManager.activeNetwork ?: return false
    val networkCapabilities = connectivityManager
        .getNetworkCapabilities(activeNetwork)
    return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
}

fun dateToMillsecond(date: String?): Long {
    // Parses text with a literal Z suffix; null, unparseable text or any failure yields 0.
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
    try {
        return formatter.parse(date)?.time?: 0
    } catch (e: Exception) {
        return 0
    }
}

fun asyncUploadFile(
    oss: OSSClient,
    bucketname: String,
    objkey: String,
    path: String,
    progresscallback: OSSProgressCallback<PutObjectRequest>? = null,
    resultcallback: OSSCompletedCallback<PutObjectRequest, PutObjectResult>? = null
) {
    val request = PutObjectRequest(bucketname, objkey, path)

    val metadata = ObjectMetadata()
    // The object is stored private in the standard storage class.
    metadata.setHeader("x-oss-object-acl", "private")
    metadata.setHeader("x-oss-storage-class", "Standard")
    request.metadata = metadata
    request.progressCallback = progresscallback

    // Returns at once; progress and the result arrive through the callbacks.
    oss.asyncPutObject(request, resultcallback)
}

fun asyncDownloadFile(
    oss: OSSClient, bucket: String,
    objkey: String,
    progresscallback: OSSProgressCallback<GetObjectRequest>? = null,
    callback: OSSCompletedCallback<GetObjectRequest, GetObjectResult>? = null
) {
    val get = GetObjectRequest(bucket, objkey)
    get.setProgressListener(progresscallback)

    oss.asyncGetObject(get, callback)
}

fun checkMD5(file: File): String {
    return file.source().buffer().use { source ->
        HashingSink.md5(blackholeSink()).use { sink ->
            source.readAll(sink)
            sink.hash.hex()
        }
    }
}

inline fun <reified T> fromJson(moshi: Moshi, mode: String):T? {
    var item:T? = null
    try {
        // Malformed JSON or a type mismatch is printed and leaves the result null; reified T lets
        // the adapter be looked up by class at each call site.
        item = moshi.adapter(T::class.java).fromJson(mode)
    }catch (ioE:IOException){
        ioE.printStackTrace()
    } catch (jde: JsonDataException){
        jde.printStackTrace()
    }

    return item
}

/**
 * The JvmName keeps this extension's JVM signature apart from the top-level checkMD5(File).
 */
@JvmName("fileCheckMD5")
fun File.checkMD5(): String = checkMD5(this)
