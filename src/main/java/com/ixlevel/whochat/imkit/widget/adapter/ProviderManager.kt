package com.ixlevel.whochat.imkit.widget.adapter

/**
 * The providers of a list in the order they were added. The view type of an item is the index of
 * the first provider that accepts it.
 */
class ProviderManager<T> {

    private val providers = ArrayList<IViewProvider<T>>()

    fun addProvider(provider: IViewProvider<T>) {
        providers.add(provider)
    }

    fun getProvider(viewType: Int): IViewProvider<T> {
        return providers[viewType]
    }

    fun getItemViewType(item: T): Int {
        return providers.indexOfFirst { it.isItemViewType(item) }
    }
}
