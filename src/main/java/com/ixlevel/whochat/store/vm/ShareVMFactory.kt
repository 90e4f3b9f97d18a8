/*
 * Creates any requested ViewModel through its public no-argument constructor; a class without one
 * makes getConstructor throw.
 */
package com.ixlevel.whochat.store.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class ShareVMFactory:ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor().newInstance() as T
    }
}
