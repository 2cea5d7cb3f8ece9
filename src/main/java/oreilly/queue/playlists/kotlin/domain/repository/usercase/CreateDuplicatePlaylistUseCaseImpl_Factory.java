/*
 * Builds CreateDuplicatePlaylistUseCaseImpl objects for Dagger from two providers, one for the
 * playlist-create repository and one for the dispatcher facade. The constructor and create only
 * store the providers. Nothing is resolved until get(), which asks each provider once and hands
 * both values to newInstance, the one place the use case's constructor runs.
 */
package oreilly.queue.playlists.kotlin.domain.repository.usercase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsCreateRepository;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreateDuplicatePlaylistUseCaseImpl_Factory implements Factory<CreateDuplicatePlaylistUseCaseImpl> {
  private final Provider<PlaylistsCreateRepository> playlistsCreateRepositoryProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  public CreateDuplicatePlaylistUseCaseImpl_Factory(
      Provider<PlaylistsCreateRepository> playlistsCreateRepositoryProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    this.playlistsCreateRepositoryProvider = playlistsCreateRepositoryProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
  }

  // Resolves the repository first and then the dispatcher, and returns a new object on every call,
  // since the factory keeps nothing it has built.
  @Override
  public CreateDuplicatePlaylistUseCaseImpl get() {
    return newInstance(playlistsCreateRepositoryProvider.get(), dispatcherFacadeProvider.get());
  }

  public static CreateDuplicatePlaylistUseCaseImpl_Factory create(
      Provider<PlaylistsCreateRepository> playlistsCreateRepositoryProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    return new CreateDuplicatePlaylistUseCaseImpl_Factory(playlistsCreateRepositoryProvider, dispatcherFacadeProvider);
  }

  // Works with values already in hand and no providers; the arguments pass straight through in the
  // order the use case's constructor takes them.
  public static CreateDuplicatePlaylistUseCaseImpl newInstance(
      PlaylistsCreateRepository playlistsCreateRepository, DispatcherFacade dispatcherFacade) {
    return new CreateDuplicatePlaylistUseCaseImpl(playlistsCreateRepository, dispatcherFacade);
  }
}
