/*
 * Chooses the creation extras for building a view model.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy
import kotlin.jvm.functions.Function0

/** Returns default view model creation extras or nullable input provider override */
class `ViewModelCreationExtrasProvider`(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // The producer wins only when it exists and returns non-null; otherwise the lazy owner is
        // resolved here, possibly for the first time.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                // Owners without a default factory get empty extras instead of an error.
                CreationExtras.Empty
            }
        }
    }
}
