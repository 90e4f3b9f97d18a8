/*
 * Holds a service-account notification and moves it between three forms: a socket payload parsed
 * by buildFromSocket, the JSON extra written by buildExtra, and that extra read back by
 * recoverFromDBExtra. recoverFromDBExtra reads the same eleven keys that buildExtra writes, so a
 * stored message can be rebuilt from them. getServiceT combines the channel, notify type, opt and
 * appId into one hashed id string.
 */
package com.ixlevel.whochat.imlib.model.message

import com.ixlevel.whochat.constant.MsgType
import com.ixlevel.whochat.constant.NotifyCC
import com.ixlevel.whochat.imlib.model.MessageContent
import org.json.JSONObject

/**
 * 公众号服务号
 */
data class ServiceMessage(
        var opt: String,
        val appId: String,
        val context: String?,
        var link: String? = null,
        var linkmobileurl: String? = null,
        var messageid: String? = null,
        var name: String? = null,
        var time: String? = null,
        var title: String? = null,
        var appName: String? = null,
        var iconUrl: String? = null,

        ) : MessageContent() {
    companion object {
        /**
         * 生成特殊的 targetId：渠道、消息类型、opt 与 appId 拼接后的哈希值
         */
        fun getServiceT(opt: String, appId: String?): String {
            // A null appId is concatenated as the text "null". The dash-separated string is then
            // reduced to its String.hashCode, so the result is the decimal form of a 32-bit Int
            // and may be negative.
            val sxt = NotifyCC.SERVICE_CHANNEL.value.toString() + "-" + MsgType.NOTIFY.value + "-" + opt + "-" + appId
            return sxt.hashCode().toString()
        }


        /**
         * Returns null only for a null extra. Otherwise each field is read with optString, so a
         * missing key gives optString's default instead of null, and the nullable properties come
         * back non-null.
         */
        fun recoverFromDBExtra(extra: JSONObject?): ServiceMessage? {
            return if (extra != null) {
                extra.run {
                    ServiceMessage(
                            opt = optString("opt"),
                            appId = optString("appId"),
                            context = optString("context"),
                            link = optString("link"),
                            linkmobileurl = optString("linkmobileurl"),
                            messageid = optString("messageid"),
                            name = optString("name"),
                            time = optString("time"),
                            title = optString("title"),
                            appName = optString("appName"),
                            iconUrl = optString("iconUrl")
                    )
                }

            } else {
                null
            }
        }


        /**
         * Builds a message from a socket push. opt comes from the caller rather than from the
         * payload, and a null payload yields null.
         */
        fun buildFromSocket(opt: String, optVal: JSONObject?): ServiceMessage? {
            return if (optVal != null) {
                val context = optVal.run {
                    val appId = optString("appId")
                    // Turns HTML line breaks into newlines and trims, e.g. " a<br/>b " becomes
                    // "a\nb". recoverFromDBExtra does not repeat this, because buildExtra stores
                    // the already converted text.
                    val context = optString("context").replace("<br/>", "\n").trim()
                    val link = optString("link")
                    val linkmobileurl = optString("linkmobileurl")
                    val messageid = optString("messageid")
                    val name = optString("name")
                    val time = optString("time")
                    val title = optString("title")
                    val appName = optString("appName")
                    val iconUrl = optString("iconUrl")

                    ServiceMessage(
                            opt = opt,
                            appId = appId,
                            context = context,
                            link = link,
                            linkmobileurl = linkmobileurl,
                            messageid = messageid,
                            name = name,
                            time = time,
                            title = title,
                            appName = appName,
                            iconUrl = iconUrl
                    )
                }
                context
            } else {
                null
            }
        }

    }


    /**
     * Writes each property under its own name, giving the keys that recoverFromDBExtra reads back.
     */
    override fun buildExtra(): JSONObject {

        val jo = JSONObject()
        jo.put("opt",opt)
        jo.put("appId",appId)
        jo.put("context",context)
        jo.put("link",link)
        jo.put("linkmobileurl",linkmobileurl)
        jo.put("messageid",messageid)
        jo.put("name",name)
        jo.put("time",time)
        jo.put("title",title)
        jo.put("appName",appName)
        jo.put("iconUrl",iconUrl)
        return jo
    }
}
