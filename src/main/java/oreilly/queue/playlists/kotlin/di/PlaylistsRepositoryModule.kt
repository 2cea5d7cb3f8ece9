/*
 * Connects the domain-layer playlist repository interfaces to their data-layer implementations so
 * ViewModels depend only on the interfaces. Each binding is @ViewModelScoped, giving one
 * repository instance per ViewModel, which is shared with anything else injected there.
 */
package oreilly.queue.playlists.kotlin.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.playlists.kotlin.data.repository.PlaylistsCreateRepositoryImpl
import oreilly.queue.playlists.kotlin.data.repository.PlaylistsDeleteRepositoryImpl
import oreilly.queue.playlists.kotlin.data.repository.PlaylistsGetRepositoryImpl
import oreilly.queue.playlists.kotlin.data.repository.PlaylistsUpdateRepositoryImpl
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsCreateRepository
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsDeleteRepository
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsGetRepository
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsUpdateRepository

/**
 * Nothing calls these functions directly; Hilt uses them only as binding declarations.
 */
@Suppress("unused")
@Module
@InstallIn(ViewModelComponent::class)
internal abstract class PlaylistsRepositoryModule {

    /**
     * The implementation is built through its own injectable constructor, so its DAO and API
     * dependencies come from the other modules in this package.
     */
    @ViewModelScoped
    @Binds
    abstract fun providePlaylistsGetRepository(
        playlistsGetRepositoryImpl: PlaylistsGetRepositoryImpl
    ): PlaylistsGetRepository

    @ViewModelScoped
    @Binds
    abstract fun providePlaylistsCreateRepository(
        playlistsCreateRepositoryImpl: PlaylistsCreateRepositoryImpl
    ): PlaylistsCreateRepository

    /**
     * The function and parameter names differ from the bound types; only the return type decides
     * which interface this satisfies.
     */
    @ViewModelScoped
    @Binds
    abstract fun providePlaylistEditUpdateRepository(
        playlistsEditUpdateRepositoryImpl: PlaylistsUpdateRepositoryImpl
    ): PlaylistsUpdateRepository

    /**
     * Same naming mismatch as above; renaming this function does not change what gets injected.
     */
    @ViewModelScoped
    @Binds
    abstract fun providePlaylistDeleteRemoveRepository(
        playlistsDeleteRemoveRepositoryImpl: PlaylistsDeleteRepositoryImpl
    ): PlaylistsDeleteRepository
}
