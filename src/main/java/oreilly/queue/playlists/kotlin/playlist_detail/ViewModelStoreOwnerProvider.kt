/*
 * Adapts an untyped producer into one that returns a ViewModelStoreOwner.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.functions.Function0

/** Returns a ViewModelStoreOwner. */
class `ViewModelStoreOwnerProvider`(private val ownerProducer: Function0<*>) :
    Function0<ViewModelStoreOwner> {

    /**
     * The cast is unchecked at construction; a producer returning anything else throws
     * ClassCastException here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
