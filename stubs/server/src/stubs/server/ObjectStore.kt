// Stand-in for the app's backend object storage (the OSS service behind network/oss/OSS.kt):
// path-style http://127.0.0.1:PORT/<bucket>/<key> with PutObject, multipart upload (initiate / upload part /
// list parts / complete / abort), GetObject with Range, HEAD and DELETE. Request signatures are not checked.
package stubs.server

import io.javalin.Javalin
import io.javalin.http.Context
import java.security.MessageDigest
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.xml.parsers.DocumentBuilderFactory

class StoredObject(val bytes: ByteArray, val contentType: String, val lastModified: ZonedDateTime) {
    val etag: String = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
    val crc64: String = java.lang.Long.toUnsignedString(Crc64.of(bytes))
}

class ObjectStore {
    private val objects = ConcurrentHashMap<String, StoredObject>()              // "bucket/key" -> object
    private class Upload(val bucket: String, val key: String, val contentType: String) {
        val parts = ConcurrentHashMap<Int, StoredObject>()
    }
    private val uploads = ConcurrentHashMap<String, Upload>()

    fun putGenerated(bucket: String, key: String, bytes: ByteArray) {
        objects["$bucket/$key"] = StoredObject(bytes, "image/png", now())
    }

    fun get(bucket: String, key: String): StoredObject? = objects["$bucket/$key"]

    fun put(bucket: String, key: String, bytes: ByteArray, contentType: String) {
        objects["$bucket/$key"] = StoredObject(bytes, contentType, now())
    }

    /** The key of an object in the bucket whose MD5 (hex, any case) is md5. */
    fun findByMd5(bucket: String, md5: String): String? =
        objects.entries.firstOrNull { it.key.startsWith("$bucket/") && it.value.etag.equals(md5, true) }?.key?.substringAfter('/')

    fun routes(app: Javalin) {
        app.put("/{bucket}/<key>", ::put)
        app.post("/{bucket}/<key>", ::post)
        app.get("/{bucket}/<key>", ::get)
        app.head("/{bucket}/<key>", ::get)
        app.delete("/{bucket}/<key>", ::delete)
    }

    private fun put(ctx: Context) {
        val bucket = ctx.pathParam("bucket"); val key = ctx.pathParam("key")
        val body = ctx.bodyInputStream().readAllBytes()
        val uploadId = ctx.queryParam("uploadId")
        if (uploadId != null) {
            val up = uploads[uploadId] ?: return error(ctx, 404, "NoSuchUpload", "The specified upload does not exist.")
            val partNumber = ctx.queryParam("partNumber")?.toIntOrNull() ?: return error(ctx, 400, "InvalidArgument", "partNumber missing")
            val part = StoredObject(body, up.contentType, now())
            // No minimum part size is checked here, unlike OSS, which rejects any part other than
            // the last that is under 100 KB when the upload is completed.
            up.parts[partNumber] = part
            commonHeaders(ctx, part)
            ctx.status(200)
            return
        }
        val obj = StoredObject(body, ctx.header("Content-Type") ?: "application/octet-stream", now())
        objects["$bucket/$key"] = obj
        commonHeaders(ctx, obj)
        ctx.status(200)
    }

    private fun post(ctx: Context) {
        val bucket = ctx.pathParam("bucket"); val key = ctx.pathParam("key")
        if (ctx.queryParamMap().containsKey("uploads")) {
            val id = UUID.randomUUID().toString().replace("-", "").uppercase()
            uploads[id] = Upload(bucket, key, ctx.header("Content-Type") ?: "application/octet-stream")
            return xml(ctx, "<InitiateMultipartUploadResult><Bucket>${esc(bucket)}</Bucket><Key>${esc(key)}</Key>" +
                "<UploadId>$id</UploadId></InitiateMultipartUploadResult>")
        }
        val uploadId = ctx.queryParam("uploadId") ?: return error(ctx, 400, "InvalidArgument", "Unsupported POST")
        val up = uploads[uploadId] ?: return error(ctx, 404, "NoSuchUpload", "The specified upload does not exist.")
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ctx.bodyInputStream())
        // Only the PartNumber elements of the completion body are read, so a listed ETag that
        // differs from the uploaded part is accepted here, unlike OSS, which answers InvalidPart;
        // an empty list completes with every uploaded part in ascending number order.
        val numbers = doc.getElementsByTagName("PartNumber").let { nl -> (0 until nl.length).map { nl.item(it).textContent.trim().toInt() } }
            .ifEmpty { up.parts.keys.sorted() }
        val missing = numbers.firstOrNull { !up.parts.containsKey(it) }
        if (missing != null) return error(ctx, 400, "InvalidPart", "Part $missing was not uploaded.")
        val all = java.io.ByteArrayOutputStream().also { out -> numbers.forEach { out.write(up.parts[it]!!.bytes) } }.toByteArray()
        val obj = StoredObject(all, up.contentType, now())
        objects["${up.bucket}/${up.key}"] = obj
        uploads.remove(uploadId)
        ctx.header("x-oss-hash-crc64ecma", obj.crc64)
        xml(ctx, "<CompleteMultipartUploadResult><Location>${esc(ctx.fullUrl().substringBefore('?'))}</Location>" +
            "<Bucket>${esc(up.bucket)}</Bucket><Key>${esc(up.key)}</Key><ETag>\"${obj.etag}-${numbers.size}\"</ETag>" +
            "</CompleteMultipartUploadResult>")
    }

    private fun get(ctx: Context) {
        val bucket = ctx.pathParam("bucket"); val key = ctx.pathParam("key")
        ctx.queryParam("uploadId")?.let { id -> return listParts(ctx, id) }
        // Moment images are saved by the app under another host with the bare key as the path, so a path whose first
        // segment is no bucket is looked up as a key in every bucket.
        val obj = objects["$bucket/$key"] ?: objects.entries.firstOrNull { it.key.substringAfter('/') == "$bucket/$key" }?.value
            ?: return error(ctx, 404, "NoSuchKey", "The specified key does not exist.")
        commonHeaders(ctx, obj)
        ctx.header("Accept-Ranges", "bytes")
        ctx.header("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(obj.lastModified))
        ctx.contentType(obj.contentType)
        val size = obj.bytes.size.toLong()
        var from = 0L; var to = size - 1
        val range = ctx.header("Range")?.let { Regex("bytes=(\\d*)-(\\d*)").matchEntire(it.trim()) }
        if (range != null && size > 0) {
            val (a, b) = range.destructured
            if (a.isEmpty()) { from = maxOf(0, size - (b.toLongOrNull() ?: size)) }
            else { from = a.toLong(); to = if (b.isEmpty()) size - 1 else minOf(b.toLong(), size - 1) }
            if (from > to || from >= size) {
                ctx.header("Content-Range", "bytes */$size")
                return error(ctx, 416, "InvalidRange", "The requested range cannot be satisfied.")
            }
            ctx.status(206)
            ctx.header("Content-Range", "bytes $from-$to/$size")
        }
        val len = if (size == 0L) 0 else (to - from + 1)
        ctx.header("Content-Length", len.toString())
        if (ctx.method().name == "HEAD") return
        ctx.result(obj.bytes.copyOfRange(from.toInt(), (from + len).toInt()))
    }

    private fun listParts(ctx: Context, id: String) {
        val up = uploads[id] ?: return error(ctx, 404, "NoSuchUpload", "The specified upload does not exist.")
        val parts = up.parts.entries.sortedBy { it.key }.joinToString("") { (n, p) ->
            "<Part><PartNumber>$n</PartNumber><LastModified>${DateTimeFormatter.ISO_INSTANT.format(p.lastModified)}</LastModified>" +
                "<ETag>\"${p.etag}\"</ETag><Size>${p.bytes.size}</Size></Part>"
        }
        // The whole part list comes back in one reply, with max-parts ignored and IsTruncated
        // fixed at false, unlike OSS, which pages long lists.
        xml(ctx, "<ListPartsResult><Bucket>${esc(up.bucket)}</Bucket><Key>${esc(up.key)}</Key><UploadId>$id</UploadId>" +
            "<PartNumberMarker>0</PartNumberMarker><NextPartNumberMarker>${up.parts.keys.maxOrNull() ?: 0}</NextPartNumberMarker>" +
            "<MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>$parts</ListPartsResult>")
    }

    private fun delete(ctx: Context) {
        val id = ctx.queryParam("uploadId")
        // An unknown uploadId still gets 204 here, unlike OSS, which answers 404 NoSuchUpload when
        // aborting an upload that does not exist.
        if (id != null) uploads.remove(id) else objects.remove("${ctx.pathParam("bucket")}/${ctx.pathParam("key")}")
        ctx.header("x-oss-request-id", requestId())
        ctx.status(204)
    }

    private fun commonHeaders(ctx: Context, obj: StoredObject) {
        ctx.header("ETag", "\"${obj.etag}\"")
        ctx.header("x-oss-hash-crc64ecma", obj.crc64)
        ctx.header("x-oss-request-id", requestId())
    }

    private fun xml(ctx: Context, body: String) {
        ctx.header("x-oss-request-id", requestId())
        ctx.contentType("application/xml").result("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n$body")
    }

    private fun error(ctx: Context, status: Int, code: String, message: String) {
        ctx.status(status)
        xml(ctx, "<Error><Code>$code</Code><Message>${esc(message)}</Message><RequestId>${requestId()}</RequestId>" +
            "<HostId>127.0.0.1</HostId></Error>")
    }

    private fun requestId() = UUID.randomUUID().toString().replace("-", "").take(24).uppercase()
    private fun now() = ZonedDateTime.now(ZoneOffset.UTC).withNano(0)
    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}

/** CRC-64/ECMA-182 in the reflected form OSS reports in x-oss-hash-crc64ecma. */
object Crc64 {
    private val table = LongArray(256) { n ->
        var c = n.toLong()
        repeat(8) { c = if (c and 1L != 0L) (c ushr 1) xor -0x3693a86a2878f0beL else c ushr 1 }
        c
    }

    fun of(bytes: ByteArray): Long {
        var crc = -1L
        for (b in bytes) crc = table[((crc xor b.toLong()) and 0xff).toInt()] xor (crc ushr 8)
        return crc.inv()
    }
}
