/*
 * Wraps an owner-supplying function, and each call runs that function again with no caching here.
 */
package oreilly.queue.playlists

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
