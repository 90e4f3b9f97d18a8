/*
 * Holds Long timeouts in seconds: call, connection and read for general use, plus a longer Bing
 * set that also covers write.
 */
package com.ixlevel.whochat.constant

object Constant {
    /**
     * 拨打电话超时时间 10秒
     */

    const val CALL_TIME_OUT_SECOND = 10L

    /**
     * 连接超时时间 5秒
     */
    const val CONNECTION_TIME_OUT_SECOND = 5L

    /**
     * 读取超时时间 10秒
     */
    const val READ_TIME_OUT_SECOND = 10L

    /**
     * Bing 相关超时时间（秒）
     */
    const val BING_CALL_TIME_OUT_SECOND = 80L
    const val BING_CONNECTION_TIME_OUT_SECOND = 150L
    const val BING_READ_TIME_OUT_SECOND = 80L
    const val BING_WRITE_TIME_OUT_SECOND = 80L


}
