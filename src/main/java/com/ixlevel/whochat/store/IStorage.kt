/*
 * Declares a key-value store with a setter and getter for each value type; most getters take a
 * default, and clearData or clearAllData drop stored keys.
 */
package com.ixlevel.whochat.store

/**
 * 键值存储
 */
interface IStorage {

    fun setString(key: String, value: String)

    fun getString(key: String, def: String?): String?

    fun setBoolean(key: String, value: Boolean)

    fun getBoolean(key: String, def: Boolean): Boolean

    fun setInt(key: String, value: Int)

    fun getInt(key: String, def: Int): Int

    fun setLong(key: String, value: Long)

    fun getLong(key: String, def: Long): Long

    fun setStringSet(key: String, set: Set<String>)

    /**
     * Unlike most getters here, this one takes no default value.
     */
    fun getStringSet(key: String): Set<String>

    fun setObject(key: String, obj: Any)

    fun <T> getObject(key: String): T?

    fun clearData(key: String)

    fun clearAllData()

}
