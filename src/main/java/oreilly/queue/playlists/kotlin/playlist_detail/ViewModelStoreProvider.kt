/*
 * Gives the ViewModelStore of a lazily resolved owner.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy
import kotlin.jvm.functions.Function0

/** Returns the ViewModelStore for the viewModelStoreOwner delegate. */
class `ViewModelStoreProvider`(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // The owner is looked up once through the lazy delegate, so later calls return that same
        // owner's store.
        return ownerDelegate.value.viewModelStore
    }
}
