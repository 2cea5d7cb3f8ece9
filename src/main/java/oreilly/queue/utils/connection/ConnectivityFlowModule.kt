/*
 * Binds ConnectivityFlowImpl as the singleton-component ConnectivityFlow, so injecting the
 * interface yields the constructor-injected implementation.
 */
package oreilly.queue.utils.connection

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Dependency Module which provides the ConnectivityFlow
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ConnectivityFlowModule {
    @Binds
    abstract fun bindConnectivityFlow(connectivityFlowImpl: ConnectivityFlowImpl): ConnectivityFlow
}
