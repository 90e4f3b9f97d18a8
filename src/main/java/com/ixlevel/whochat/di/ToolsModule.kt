/*
 * Koin module that supplies one shared Markwon Markdown renderer, built by markwon from the
 * injected Context.
 */
package com.ixlevel.whochat.di

import android.content.Context
import com.ixlevel.whochat.utils.markwon
import io.noties.markwon.Markwon
import org.koin.dsl.module

val tools = module {
    //add Markdown render
    single<Markwon> {
        markwon(get<Context>())
    }
}
