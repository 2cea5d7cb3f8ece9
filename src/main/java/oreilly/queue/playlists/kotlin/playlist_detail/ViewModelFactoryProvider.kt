/*
 * Picks the view model factory, preferring the owner's default factory and falling back to the
 * fragment's own.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy
import kotlin.jvm.functions.Function0

/** Returns a reference to the default view model provider factory if possible. */
class `ViewModelFactoryProvider`(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner on first use and reuses it afterwards.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            // If the owner yields no factory, the fragment's factory is used.
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            // Owners that offer no default factory also fall back to the fragment.
            fragment.defaultViewModelProviderFactory
        }
    }
}
