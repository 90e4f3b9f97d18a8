/*
 * Contract the keyboard uses to send text with optional images, an image alone, or a recorded
 * audio file with its duration.
 */
package com.ixlevel.whochat.imkit.keyboard.iml

interface KeyboardSendClickListener {

    /**
     * 发送输入文本和图片
     */
    fun sendInputAndImg(content: String, compressImageUrl:String?, cloudImageUrl:String?, sendSuccessCallback: (()->Unit)? = null):Boolean

    fun sendImg(compressImageUrl:String, cloudImageUrl:String)

    fun sendRecord(absolutePath: String, dur:String)


}
