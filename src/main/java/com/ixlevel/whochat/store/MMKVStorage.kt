/*
 * Implements the IStorage key-value interface on the default MMKV instance opened in multi-process
 * mode, so other processes using the same store see the same values. Each setter encodes straight
 * under its key. Each getter decodes that key and falls back to the supplied default, or to an
 * empty set, when the key is absent or kv is null.
 */
package com.ixlevel.whochat.store

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * 使用 MMKV 实现的存储
 */
class MMKVStorage(context: Application) : IStorage {

    private var kv: MMKV? = null

    init {
        kv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
    }

    override fun setString(key: String, value: String) {
        kv?.encode(key, value)
    }

    override fun getString(key: String, def: String?): String? {
        return kv?.decodeString(key, def)
    }

    override fun setBoolean(key: String, value: Boolean) {
        kv?.encode(key, value)
    }

    override fun getBoolean(key: String, def: Boolean): Boolean {
        return kv?.decodeBool(key, def) ?: def
    }

    override fun setInt(key: String, value: Int) {
        kv?.encode(key, value)
    }

    override fun getInt(key: String, def: Int): Int {
        return kv?.decodeInt(key, def) ?: def
    }

    override fun setLong(key: String, value: Long) {
        kv?.encode(key, value)
    }

    override fun getLong(key: String, def: Long): Long {
        return kv?.decodeLong(key, def) ?: def
    }

    override fun setStringSet(key: String, set: Set<String>) {
        kv?.encode(key, set)
    }

    override fun getStringSet(key: String): Set<String> {
        // A missing key yields a new empty HashSet rather than null.
        return kv?.decodeStringSet(key) ?: HashSet()
    }

    override fun setObject(key: String, obj: Any) {
    }

    override fun <T> getObject(key: String): T? {
        return null
    }

    override fun clearData(key: String) {
        kv?.remove(key)
    }

    override fun clearAllData() {
        kv?.clearAll()
    }

}
