/*
 * Creates a UserChatViewModel through Koin, tied to the given activity's view model store, as a
 * no-argument function that can stand in wherever a view model factory lambda is expected.
 */
package com.ixlevel.whochat.imkit.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UserChatViewModelProducer(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserChatViewModel {
    @OptIn(KoinInternalApi::class)
    override operator fun invoke(): UserChatViewModel {
        val store = activity.viewModelStore
        // Extras from the caller take priority; when none are given, the activity's default
        // creation extras are used instead.
        val defaultExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // Because the activity's store is used, calls made while that store lives return the same
        // instance.
        return resolveViewModel(
            UserChatViewModel::class,
            store,
            extras = defaultExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
    }
}
