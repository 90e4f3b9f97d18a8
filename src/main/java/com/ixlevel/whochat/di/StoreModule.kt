/*
 * Koin module that binds one app-wide IStorage, an MMKVStorage built from the Android application.
 */
package com.ixlevel.whochat.di

import com.ixlevel.whochat.store.IStorage
import com.ixlevel.whochat.store.MMKVStorage
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val store = module {
    single<IStorage> { MMKVStorage(androidApplication()) }
}
