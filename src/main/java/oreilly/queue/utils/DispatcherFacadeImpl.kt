/*
 * Serves the kotlinx Dispatchers.Default, IO and Main objects through the facade, each read once
 * at construction; the @Inject no-argument constructor lets Hilt create it.
 */
package oreilly.queue.utils

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherFacadeImpl
@Inject
constructor() : DispatcherFacade {

    override val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
        get() = field

    override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        get() = field

    override val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
        get() = field

}
