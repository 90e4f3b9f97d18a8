/*
 * Turns a cloud URI into channel-specific image fields at construction, and buildExtra writes them
 * into a JSON extra. Only the BING, BARD and GEMINI channels fill fields. Any other channel leaves
 * them null, and buildExtra returns an empty object. getImageUrl reads from the extra object, not
 * from the private fields.
 */
package com.ixlevel.whochat.imlib.model.message

import com.ixlevel.whochat.constant.Channel
import com.ixlevel.whochat.imlib.model.MessageContent
import java.io.File
import org.json.JSONObject

class AiMessage(val content: String, val channel: String, val localUri: String?, val cloudUri: String?): MessageContent() {
    private var imageUrl: String? = null
    private var originalImageUrl: String? = null
    private var imagePath: String? = null
    private var fileName: String? = null
    private var mediaUrl: String? = null
    private var mimeType: String? = null
    init {
        if (channel == Channel.BING.value) {
            imageUrl = cloudUri
            originalImageUrl = cloudUri
        } else if (channel == Channel.BARD.value) {
            imagePath = cloudUri
            // fileName is set only from an existing local file; an empty, null or missing localUri
            // leaves it null.
            if (!localUri.isNullOrEmpty()) {
                val localFile = File(localUri)
                if (localFile.exists()) {
                    fileName = localFile.name
                }
            }
        } else if (channel == Channel.GEMINI.value) {
            mediaUrl = cloudUri
            mimeType = "image/jpeg"
        }
    }

    fun getImageUrl(): String? {
        return extra?.opt("imageUrl")?.toString()
    }

    override fun buildExtra(): JSONObject {
        val extra = JSONObject()
        // JSONObject.put with a null value stores no key, so null fields, such as an unset BARD
        // fileName, are absent from the result.
        if (channel == Channel.BING.value) {
            extra.put("imageUrl", imageUrl)
            extra.put("originalImageUrl", originalImageUrl)
        } else if (channel == Channel.BARD.value) {
            extra.put("imagePath", imagePath)
            extra.put("fileName", fileName)
        } else if (channel == Channel.GEMINI.value) {
            extra.put("mediaUrl", mediaUrl)
            extra.put("mimeType", mimeType)
        }
        return extra
    }
}
