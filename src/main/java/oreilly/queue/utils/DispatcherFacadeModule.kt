/*
 * Hilt module in SingletonComponent that binds DispatcherFacadeImpl, so injecting DispatcherFacade
 * supplies that implementation.
 */
package oreilly.queue.utils

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
abstract class DispatcherFacadeModule {
    @Binds
    abstract fun bindDispatcherFacade(
        dispatcherFacadeImpl: DispatcherFacadeImpl
    ): DispatcherFacade
}
