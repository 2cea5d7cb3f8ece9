/*
 * Supplies a single CoroutineScope tagged AppCoroutineScope for the whole app. It runs on the main
 * dispatcher under a SupervisorJob, so a failed child coroutine does not cancel its siblings or
 * the scope.
 */
package oreilly.queue

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import oreilly.queue.utils.DispatcherFacade

@Module
@InstallIn(SingletonComponent::class)
class AppCoroutineScopeModule {
    @AppCoroutineScope
    @Singleton
    @Provides
    fun provideAppCoroutineScope(
        dispatcherFacade: DispatcherFacade
    ): CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatcherFacade.mainDispatcher)
}
