/*
 * Hilt module that binds IRemoteUserSourceV2 to RemoteUserSourceV2, so any request for the
 * interface receives the injected class; the binding adds no scope of its own.
 */
package oreilly.queue.data.sources.remote.auth.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import oreilly.queue.data.sources.remote.user.IRemoteUserSourceV2
import oreilly.queue.data.sources.remote.user.RemoteUserSourceV2

@Module
@InstallIn(SingletonComponent::class)
abstract class RemoteUserSourceModule {
    @Binds
    abstract fun bindIRemoteUserSourceV2(remoteUserSourceV2: RemoteUserSourceV2): IRemoteUserSourceV2
}
