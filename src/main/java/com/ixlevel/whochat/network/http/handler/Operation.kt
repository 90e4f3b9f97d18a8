/*
 * Callback-style async source that reports either a value or a Throwable.
 */
package com.ixlevel.whochat.network.http.handler

interface Operation<T> {
    /**
     * 调用者必须保证只会调用一次
     */
    fun performAsync(callback: (T?, Throwable?) -> Unit)
}
