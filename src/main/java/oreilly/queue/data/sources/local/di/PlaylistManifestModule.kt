/*
 * Hilt module that hands injected classes the PlaylistManifest held by the application instance.
 */
package oreilly.queue.data.sources.local.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import oreilly.queue.QueueApplication
import oreilly.queue.playlists.PlaylistManifest

/**
 * This module provides an instance of [PlaylistManifest] via the [QueueApplication].
 */
@Module
@InstallIn(SingletonComponent::class)
object PlaylistManifestModule {

    /**
     * Without a scope annotation, Hilt calls this provider for each injection, and every call
     * reads the application's field again.
     */
    @Provides
    fun providePlaylistManifest(): PlaylistManifest {
        return QueueApplication.getInstance().playlistManifest
    }
}
