/*
 * Binds the duplicate-playlist creation and item-reordering use-case interfaces to their
 * implementations, one instance each per ViewModel.
 */
package oreilly.queue.playlists.kotlin.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.playlists.kotlin.domain.repository.usercase.CreateDuplicatePlaylistUseCase
import oreilly.queue.playlists.kotlin.domain.repository.usercase.CreateDuplicatePlaylistUseCaseImpl
import oreilly.queue.playlists.kotlin.domain.repository.usercase.ReorderPlaylistItemsUserCase
import oreilly.queue.playlists.kotlin.domain.repository.usercase.ReorderPlaylistItemsUserCaseImpl

@Module
@InstallIn(ViewModelComponent::class)
internal abstract class PlaylistsUseCaseModule {

    /**
     * The function name says create but the bound interface is CreateDuplicatePlaylistUseCase;
     * injection follows the return type.
     */
    @ViewModelScoped
    @Binds
    abstract fun provideCreatePlaylistUserCase(
        createPlaylistUseCaseImpl: CreateDuplicatePlaylistUseCaseImpl
    ): CreateDuplicatePlaylistUseCase

    /**
     * Hilt constructs ReorderPlaylistItemsUserCaseImpl through its injectable constructor whenever
     * a ViewModel asks for the interface.
     */
    @ViewModelScoped
    @Binds
    abstract fun provideReorderPlaylistItemUseCase(
        reorderPlaylistItemsUserCaseImpl: ReorderPlaylistItemsUserCaseImpl
    ): ReorderPlaylistItemsUserCase
}
