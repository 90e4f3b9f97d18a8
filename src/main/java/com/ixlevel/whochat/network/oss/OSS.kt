/*
 * Wraps an Alibaba Cloud OSS client as a process-wide singleton. It fetches STS credentials
 * through MainRepository, caches them in IStorage, and uses them for uploads, presigned URLs and
 * downloads. initOSS must run first: on the class's IO scope it refreshes the token, then builds
 * ossClient from the cached values. The other methods use ossClient directly, and only the two
 * download methods first call checkOssAsync to refresh credentials once the cached expiry has
 * passed. SDK callbacks are turned into suspend results with suspendCancellableCoroutine, and the
 * token refresh and expiry check share the inited flag and errorCount.
 */
package com.ixlevel.whochat.network.oss

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.model.ResumableDownloadRequest
import com.alibaba.sdk.android.oss.model.ResumableDownloadResult
import com.ixlevel.whochat.imkit.util.ImageLoader
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.MainRepository
import com.ixlevel.whochat.store.IStorage
import com.ixlevel.whochat.store.UserInfo
import com.ixlevel.whochat.utils.asyncUploadFile
import com.ixlevel.whochat.utils.dateToMillsecond

import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.resume

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent.inject

/**
 * The constructor is public, so a second OSS() would get its own client, job and counters while
 * reading and writing the same stored keys; callers in the shown code go through the companion
 * instead.
 */
class OSS {

    companion object {
        /**
         * SYNCHRONIZED lazy builds the object once on first access, and other threads block until
         * it exists; the JvmName makes the Java getter instance().
         */
        @get:JvmName("instance") val instance: OSS by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { OSS() }
        /**
         * Returns the same lazy object, for callers that use a getInstance() style.
         */
        fun getInstance() = instance
    }

    /**
     * Assigned only inside initOSS's coroutine after a successful token refresh; every method
     * except initOSS and updateSTSToken reads it without an isInitialized check, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var ossClient: OSSClient

    /**
     * Koin resolves these lazily, but the initializer of inited reads sharedPreference during
     * construction, so Koin must be started before the first access to instance.
     */
    private val mainRepository by inject<MainRepository>(MainRepository::class.java)
    private val sharedPreference by inject<IStorage>(IStorage::class.java)

    /**
     * With a SupervisorJob, one failing launched coroutine does not cancel the scope or its
     * siblings; nothing in this class cancels the job.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Counts failed token requests in a row; a success resets it to 0.
     */
    private val errorCount = AtomicInteger(0)
    /**
     * Seeded from the stored s_ok flag, so after a restart cached credentials count as usable
     * until isOssOverdue sees their expiry pass.
     */
    private var inited = AtomicBoolean(sharedPreference.getBoolean("s_ok", false))

    /**
     * Returns at once; the work runs on scope, so callers cannot await it and must not touch
     * ossClient until it has been assigned.
     */
    fun initOSS(context: Context) {
        scope.launch {
            // 已经初始化了.
            if(::ossClient.isInitialized) return@launch

            Log.e("WebSocketService", "WebsocketService initOSS.")
            // A fresh token is requested even when cached values exist; if it fails, ossClient
            // stays unassigned and a later initOSS call starts over.
            var updateOk = updateSTSToken()
            if(!updateOk){
                Log.e("WebSocketService", "WebsocketService updateSTSToken fail.")
                return@launch
            }
            val accId = sharedPreference.getString("s_aid", "")
            val endPt = sharedPreference.getString("s_ep", "")
            val accSc = sharedPreference.getString("s_ascr", "")
            val secToken = sharedPreference.getString("s_scrtok", "")
            Log.e("WebSocketService", "WebsocketService initOSS accId:${accId}.")
            Log.e("WebSocketService", "WebsocketService initOSS endPt:${endPt}.")
            // A failed refresh stores empty strings, so this check also stops a client from being
            // built from cleared credentials.
            if(!TextUtils.isEmpty(accId) && !TextUtils.isEmpty(endPt) && !TextUtils.isEmpty(accSc) && !TextUtils.isEmpty(secToken)){
                val credentialProvider = OSSStsTokenCredentialProvider(accId, accSc, secToken)
                // The application context is passed so the singleton does not keep the caller's
                // context.
                ossClient = OSSClient(context.applicationContext, endPt, credentialProvider)
            } else {
                Log.e("WebSocketService", "WebsocketService initOSS ossClient init fail.")
            }
        }
    }

    /**
     * 缓存oss是否快到期了.
     */
    private fun isOssOverdue(): Boolean {
        // The stored expiry string is converted by dateToMillsecond and compared with the current
        // time, with no margin added.
        val mExtm = sharedPreference.getString("s_extm", "")
        // Example: inited is true and s_extm converts to one hour from now, so this returns false
        // (still valid); an empty s_extm, a past time, or inited false all return true.
        if (inited.get() && !mExtm.isNullOrEmpty() && dateToMillsecond(mExtm) > System.currentTimeMillis()) {
            // oss没有超时.
            return false
        }
        return true
    }

    /**
     * 检查oss是否有超时时间.
     */
    suspend fun checkOssAsync(): Boolean {
        // Fast path: no network call while the cached expiry is in the future.
        if (!isOssOverdue()) return true
        return updateSTSToken()
    }

    /**
     * 网络更新oss访问token.
     */
    private suspend fun updateSTSToken(): Boolean = suspendCancellableCoroutine { continuation ->
        scope.launch {
            // The outer suspend waits on the continuation, which this launched coroutine resumes
            // after MainRepository answers for UserInfo.uid.
            when(val ret = mainRepository.updateSTSToken(UserInfo.uid)) {
                is NetworkResult.Success -> {
                    val data = ret.data
                    // Each credential field is stored under its own key; a null response body or
                    // field is stored as an empty string.
                    sharedPreference.setString("s_aid", data?.accessKeyId ?: "")
                    sharedPreference.setString("s_ep", data?.endpoint ?: "")
                    sharedPreference.setString("s_ascr", data?.accessKeySecret ?: "")
                    sharedPreference.setString("s_scrtok", data?.securityToken ?: "")
                    sharedPreference.setString("s_bk", data?.bucketConf?.imBucket?.bucket ?: "")
                    sharedPreference.setString("s_extm", data?.expireDate ?: "")
                    // The persisted flag and in-memory inited are set together, so both the
                    // current process and a later restart see the credentials as initialized.
                    sharedPreference.setBoolean("s_ok", true)
                    inited.set(true)
                    errorCount.set(0)
                    // An existing client gets the new STS credentials swapped in place rather than
                    // being rebuilt.
                    if(::ossClient.isInitialized){
                        ossClient.updateCredentialProvider(OSSStsTokenCredentialProvider(
                            data?.accessKeyId ?: "",
                            data?.accessKeySecret ?: "",
                            data?.securityToken ?: "")
                        )
                    }
                    continuation.resume(true)
                }
                is NetworkResult.Error -> {
                    // A failure clears every cached credential, so initOSS's emptiness check fails
                    // and isOssOverdue reports them as overdue.
                    sharedPreference.setString("s_aid", "")
                    sharedPreference.setString("s_ep", "")
                    sharedPreference.setString("s_ascr", "")
                    sharedPreference.setString("s_scrtok", "")
                    sharedPreference.setString("s_bk", "")
                    sharedPreference.setString("s_extm", "")
                    sharedPreference.setBoolean("s_ok", false)
                    // getAndAdd returns the count before incrementing: the first error sees 0 and
                    // retries, the second sees 1 and retries, and the third sees 2, resets the
                    // count, clears inited and resumes false, so there are at most three requests.
                    if (errorCount.getAndAdd(1) > 1) {
                        errorCount.set(0)
                        inited.set(false)
                        continuation.resume(false)
                    } else {
                        // The nested call's result becomes this call's result.
                        continuation.resume(updateSTSToken())
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Uploads a local file path to the bucket stored under s_bk. It returns the SDK request and
     * result as a pair on success and null on failure, and does not refresh credentials first.
     */
    suspend fun asyncUploadFile(objkey: String,
                                path: String,
                                progresscallback: OSSProgressCallback<PutObjectRequest>? = null
    ): Pair<PutObjectRequest?, PutObjectResult?>? = suspendCancellableCoroutine { continuation ->
        Log.d("WebSocketService", "upload oss objkey:${objkey}")
        Log.d("WebSocketService", "upload oss path:${path}")
        // The bucket comes from the cached token response, and the elvis covers a null from
        // getString.
        asyncUploadFile(ossClient, /*bucketName*/sharedPreference.getString("s_bk", "")
                ?: "", objkey, path, progresscallback, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                Log.d("WebSocketService", "upload oss Image Message UploadSuccess")
                Log.d("WebSocketService", "upload oss request.uploadFilePath:${request?.uploadFilePath}")
                Log.d("WebSocketService", "upload oss request.uploadUri:${request?.uploadUri}")
                Log.d("WebSocketService", "upload oss request.callbackParam:${request?.callbackParam}")
                Log.d("WebSocketService", "upload oss request.callbackVars:${request?.callbackVars}")
                Log.d("WebSocketService", "upload oss result.eTag:${result?.eTag}")
                Log.d("WebSocketService", "upload oss result.serverCallbackReturnBody:${result?.serverCallbackReturnBody}")
                // Resumes with both objects so callers can read fields such as eTag or
                // serverCallbackReturnBody.
                continuation.resume(request to result)
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                // 请求异常.
                clientException?.printStackTrace()
                // 服务异常.
                if (serviceException != null) {
                    // 服务异常.
                    Log.e("WebsocketService", "ErrorCode: " + serviceException.errorCode)
                    Log.e("WebsocketService", "RequestId: " + serviceException.requestId)
                    Log.e("WebsocketService", "HostId: " + serviceException.hostId)
                    Log.e("WebsocketService", "RawMessage: " + serviceException.rawMessage)
                }
                // Null is the only failure signal; the client and service error details are only
                // logged.
                continuation.resume(null)
            }
        })
    }

    /**
     * Puts content from a content Uri into a caller-chosen bucket, resuming true or false from the
     * completion callback.
     */
    suspend fun asyncUploadUri(bucketName: String,
                               objectKey: String,
                               localUri: Uri,
                               progresscallback: OSSProgressCallback<PutObjectRequest>? = null,
    ): Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            PutObjectRequest(bucketName, objectKey, localUri).apply {
                // Request headers give the stored object a private ACL and the Standard storage
                // class.
                this.metadata = ObjectMetadata().apply {
                    this.setHeader("x-oss-object-acl", "private")
                    // 存储类型
                    this.setHeader("x-oss-storage-class", "Standard")
                }
                this.progressCallback = progresscallback
                val callback = object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                        Log.d("WebSocketService", "upload oss Image Message UploadSuccess")
                        Log.d("WebSocketService", "upload oss request.uploadFilePath:${request?.uploadFilePath}")
                        Log.d("WebSocketService", "upload oss request.uploadUri:${request?.uploadUri}")
                        Log.d("WebSocketService", "upload oss request.callbackParam:${request?.callbackParam}")
                        Log.d("WebSocketService", "upload oss request.callbackVars:${request?.callbackVars}")
                        Log.d("WebSocketService", "upload oss result.eTag:${result?.eTag}")
                        Log.d("WebSocketService", "upload oss result.serverCallbackReturnBody:${result?.serverCallbackReturnBody}")
                        continuation.resume(true)
                    }

                    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                        // 请求异常.
                        clientException?.printStackTrace()
                        // 服务异常.
                        if (serviceException != null) {
                            // 服务异常.
                            Log.e("WebsocketService", "ErrorCode: " + serviceException.errorCode)
                            Log.e("WebsocketService", "RequestId: " + serviceException.requestId)
                            Log.e("WebsocketService", "HostId: " + serviceException.hostId)
                            Log.e("WebsocketService", "RawMessage: " + serviceException.rawMessage)
                        }
                        continuation.resume(false)
                    }
                }
                // Starts the async put; the callback above decides the Boolean result.
                ossClient.asyncPutObject(this, callback)
            }
        }
    }

    /**
     * Sends the Uri through the SDK's multipart upload. It resumes with the completed result or
     * null, and progress is reported through the given callback.
     */
    suspend fun asyncMultipartUploadRequest(bucketName: String, objectKey: String, localUri: Uri, progressCallback: OSSProgressCallback<MultipartUploadRequest<*>>): CompleteMultipartUploadResult? = withContext(Dispatchers.IO){
        suspendCancellableCoroutine { continuation ->
            val request = MultipartUploadRequest<MultipartUploadRequest<*>>(bucketName, objectKey, localUri).apply {
                this.progressCallback = progressCallback
            }
            val callback = object : OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
                override fun onSuccess(request: MultipartUploadRequest<*>?, result: CompleteMultipartUploadResult) {
                    Log.d("OSS", "upload oss Multipart success. " + result.serverCallbackReturnBody)
                    continuation.resume(result)
                }

                override fun onFailure(request: MultipartUploadRequest<*>?, clientException: ClientException?, serviceException: ServiceException?) {
                    // Request exception
                    Log.e("OSS", "upload oss Multipart Failure. " + serviceException?.rawMessage)
                    continuation.resume(null)
                }
            }
            val task = ossClient.asyncMultipartUpload(request, callback)
            // Blocks the current IO-dispatcher thread inside the suspend block until the SDK task
            // ends.
            task.waitUntilFinished()
        }
    }

    /**
     * The default is 60 * 60 * 12 = 43200 seconds, twelve hours, passed to the SDK as the signed
     * URL's lifetime.
     */
    fun getUrl(bucketName: String, objectKey: String, expiredTime: Long = 60 * 60 * 12): String{
        return ossClient.presignConstrainedObjectURL(bucketName, objectKey, expiredTime)
    }

    /**
     * Downloads one object to toPath with a single GET, returning true only when the file was
     * written.
     */
    suspend fun downloadOssFile(bucketName: String, objectKey: String, toPath: String, callback: (() -> Unit)? = null): Boolean{
        // 检查oss是否有超时时间.
        if (!checkOssAsync()) return false
        return suspendCancellableCoroutine<Boolean> { continuation ->
            val get = GetObjectRequest(bucketName, objectKey)
            val callback = object: OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
                override fun onSuccess(request: GetObjectRequest?, result: GetObjectResult) {
                    // 请求成功
                    val length = result.contentLength
                    try {
                        // When contentLength is known, the whole object is read into one buffer
                        // sized from it before anything is written to disk.
                        if (length > 0) {
                            // Example: contentLength 1000 gives a 1000-byte buffer, and the loop
                            // below fills it from offset 0.
                            val len: Int = length.toInt()
                            val buffer = ByteArray(len)
                            var offset = 0
                            // Reads may return fewer bytes than asked for. If the first read gives
                            // 600, offset becomes 600 and the next read asks for at most 400. End
                            // of stream or an exception leaves the loop early.
                            while (offset < length) {
                                try {
                                    val read = result.objectContent.read(buffer, offset, len - offset)
                                    if (read < 0) break
                                    offset += read
                                } catch (e: Exception) {
                                    OSSLog.logInfo(e.toString())
                                    break
                                }
                            }
                            // A short read resumes false and returns before any file is opened, so
                            // no partial file is written on this path; the finally still closes
                            // the stream.
                            if (offset < length) {
                                continuation.resume(false)
                                return
                            }
                            try {
                                // The whole buffer is written in one call, and use closes the file
                                // stream even if the write throws.
                                FileOutputStream(toPath).use { fos -> fos.write(buffer) }
                                continuation.resume(true)
                            } catch (e: Exception) {
                                continuation.resume(false)
                                OSSLog.logInfo(e.toString())
                            }
                        } else {
                            try {
                                // With no positive length, the stream is copied straight to the
                                // file instead of being buffered in memory.
                                FileOutputStream(toPath).use { fos -> result.objectContent.copyTo(fos) }
                                continuation.resume(true)
                            } catch (e: Exception) {
                                continuation.resume(false)
                                OSSLog.logInfo(e.toString())
                            }
                        }
                    } finally {
                        try {
                            // Runs after any branch above has resumed, so the object stream is
                            // closed in every success case; a close error is only logged.
                            result.objectContent.close()
                        } catch (e: Exception) {
                            OSSLog.logInfo(e.toString())
                        }
                    }
                }

                // Any client or service error resumes false without logging.
                override fun onFailure(request: GetObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                    // 请求异常.
                    continuation.resume(false)
                }
            }
            // Starts the GET; the result comes back through the callback above.
            ossClient.asyncGetObject(get, callback)
        }
    }

    /**
     * Downloads in parts with checkpoint records, so a repeated call for the same object can
     * continue an interrupted transfer; it returns whether the SDK reported success.
     */
    suspend fun resumableDownload(bucketName: String, objectKey: String, toPath: String,
                                  progressCallback: OSSProgressCallback<ResumableDownloadRequest>
    ): Boolean{
        // 检查oss是否有超时时间.
        if (!checkOssAsync()) return false
        return suspendCancellableCoroutine<Boolean> { continuation ->
            val request = ResumableDownloadRequest(bucketName, objectKey, toPath).apply {
                // 256 * 1024 = 262144 bytes per part.
                this.partSize = 256 * 1024L
                // With checkpoints on, an interrupted download resumes from the parts already
                // finished. The record is kept under the directory from
                // ImageLoader.ossFileDir.
                this.setEnableCheckPoint(true)
                this.checkPointFilePath = ImageLoader.ossFileDir
                this.progressListener = progressCallback
            }
            val callback = object: OSSCompletedCallback<ResumableDownloadRequest, ResumableDownloadResult>{
                override fun onSuccess(request: ResumableDownloadRequest?, result: ResumableDownloadResult?) {
                    Log.d("ResumableDownload", "DownloadSuccess")
                    continuation.resume(true)
                }

                override fun onFailure(request: ResumableDownloadRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                    // Resumes false first, then logs the exception details.
                    continuation.resume(false)
                    // 请求异常.
                    clientException?.printStackTrace()
                    // 服务异常.
                    if (serviceException != null) {
                        Log.e("ErrorCode", serviceException.errorCode)
                        Log.e("RequestId", serviceException.requestId)
                        Log.e("HostId", serviceException.hostId)
                        Log.e("RawMessage", serviceException.rawMessage)
                    }
                }
            }
            // Starts the resumable download; progress goes to progressCallback and completion to
            // the callback above.
            ossClient.asyncResumableDownload(request, callback)
        }
    }

}
