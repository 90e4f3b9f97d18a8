/*
 * Resolves a DashboardViewModel from the Koin scope of any Android component, passing the optional
 * qualifier and parameters straight through.
 */
package com.ixlevel.whochat.ui.fragment.dashboard

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Calls get directly rather than returning a delegate, so resolution happens immediately on each
 * call instead of lazily on first access.
 */
@OptIn(KoinInternalApi::class)
internal inline fun ComponentCallbacks.injectDashboardViewModel(qualifier: Qualifier? = null, noinline parameters: ParametersDefinition? = null)
        : DashboardViewModel = getKoinScope().get(qualifier = qualifier, parameters = parameters)
