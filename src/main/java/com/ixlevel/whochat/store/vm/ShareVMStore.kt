/*
 * Shares one ViewModel instance per ViewModel class across activities and fragments. On first
 * access, each shareViewModel delegate finds or creates a ShareVMStore keyed by the ViewModel
 * class in shareVMStores. It then binds the calling owner to that store and fetches the ViewModel
 * through ViewModelProvider and ShareVMFactory. Each store clears its ViewModels once its last
 * bound owner is destroyed.
 */
package com.ixlevel.whochat.store.vm

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.LazyThreadSafetyMode

val vMStores = HashMap<String, ShareVMStore>()

/**
 * A ViewModelStoreOwner shared by several lifecycle owners. Its ViewModels are cleared once every
 * bound owner is destroyed.
 */
class ShareVMStore : ViewModelStoreOwner {

    // Owners still alive; binding the same owner twice adds two entries and two observers, and
    // each observer removes one entry on destroy.
    private val bindTargets = ArrayList<LifecycleOwner>()

    override val viewModelStore = ViewModelStore()

    fun bindLifecycleOwner(owner: LifecycleOwner) {
        bindTargets.add(owner)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Clearing only when no owner remains keeps the ViewModels alive while any other
                // screen still holds them.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    bindTargets.remove(source)
                    if (bindTargets.isEmpty()) {
                        // After clearing, the same store stays usable: a later bind and provider
                        // lookup builds a fresh instance.
                        viewModelStore.clear()
                    }
                }
            }
        })
    }
}

val shareVMStores = HashMap<Class<out Any>, ShareVMStore>()

inline fun <reified T : ViewModel> AppCompatActivity.shareViewModel(): Lazy<T> =
    lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        if (shareVMStores.containsKey(T::class.java)) {
            shareVMStores[T::class.java]!!
        } else {
            shareVMStores[T::class.java] = ShareVMStore()
            shareVMStores[T::class.java]!!
        }.apply {
            bindLifecycleOwner(this@shareViewModel)
        }
        // The provider returns the instance already held for T, or has ShareVMFactory build and
        // cache one.
        ViewModelProvider(
            shareVMStores[T::class.java]!!, ShareVMFactory()
        )[T::class.java] as T
    }

/**
 * Same flow as the activity version, bound to the fragment's own lifecycle rather than its view
 * lifecycle.
 */
inline fun <reified T : ViewModel> Fragment.shareViewModel(): Lazy<T> =
    lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        if (shareVMStores.containsKey(T::class.java)) {
            shareVMStores[T::class.java]!!
        } else {
            shareVMStores[T::class.java] = ShareVMStore()
            shareVMStores[T::class.java]!!
        }.apply {
            bindLifecycleOwner(this@shareViewModel)
        }
        ViewModelProvider(
            shareVMStores[T::class.java]!!, ShareVMFactory()
        )[T::class.java] as T
    }
