/*
 * Binds each of the four playlist DAO interfaces (get, create, update, delete) to its
 * implementation class for ViewModel-bound injection. Because every binding is @ViewModelScoped,
 * one DAO instance of each kind is created per ViewModel and shared by everything injected into
 * that ViewModel.
 */
package oreilly.queue.playlists.kotlin.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.playlists.kotlin.data.local.PlaylistCreateDao
import oreilly.queue.playlists.kotlin.data.local.PlaylistCreateDaoImpl
import oreilly.queue.playlists.kotlin.data.local.PlaylistDeleteDao
import oreilly.queue.playlists.kotlin.data.local.PlaylistDeleteDaoImpl
import oreilly.queue.playlists.kotlin.data.local.PlaylistGetDao
import oreilly.queue.playlists.kotlin.data.local.PlaylistGetDaoImpl
import oreilly.queue.playlists.kotlin.data.local.PlaylistUpdateDao
import oreilly.queue.playlists.kotlin.data.local.PlaylistUpdateDaoImpl

/**
 * Hilt reads these abstract declarations at compile time and nothing calls them directly, which is
 * what the unused suppression covers.
 */
@Suppress("unused")
@Module
@InstallIn(ViewModelComponent::class)
internal abstract class PlaylistDaoModule {

    /**
     * Hilt matches bindings by return type, not by function name, so a second binding returning
     * PlaylistGetDao in this component would be a duplicate-binding error.
     */
    @ViewModelScoped
    @Binds
    abstract fun providePlaylistsGetDao(
        playlistGetDaoImpl: PlaylistGetDaoImpl,
    ): PlaylistGetDao

    @ViewModelScoped
    @Binds
    abstract fun providePlaylistsCreateDao(
        playlistCreateDaoImpl: PlaylistCreateDaoImpl,
    ): PlaylistCreateDao

    @ViewModelScoped
    @Binds
    abstract fun providePlaylistUpdateDao(
        playlistUpdateDaoImpl: PlaylistUpdateDaoImpl,
    ): PlaylistUpdateDao

    @ViewModelScoped
    @Binds
    abstract fun providePlaylistDeleteDao(
        playlistDeleteDaoImpl: PlaylistDeleteDaoImpl,
    ): PlaylistDeleteDao
}
