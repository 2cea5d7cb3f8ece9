/*
 * Builds ReorderPlaylistItemsUserCaseImpl objects from three providers: a playlist-get repository,
 * a playlist-create repository and a dispatcher facade. The factory holds only the providers, set
 * once in the constructor, and leaves every lookup to get(). get() resolves all three and passes
 * them to newInstance. create is a static route to the same constructor.
 */
package oreilly.queue.playlists.kotlin.domain.repository.usercase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsCreateRepository;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsGetRepository;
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
public final class ReorderPlaylistItemsUserCaseImpl_Factory implements Factory<ReorderPlaylistItemsUserCaseImpl> {
  // Providers are held rather than their values, so building this factory never builds a
  // repository; lookups happen only inside get().
  private final Provider<PlaylistsGetRepository> playlistsGetRepositoryProvider;

  private final Provider<PlaylistsCreateRepository> playlistsCreateRepositoryProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  public ReorderPlaylistItemsUserCaseImpl_Factory(
      Provider<PlaylistsGetRepository> playlistsGetRepositoryProvider,
      Provider<PlaylistsCreateRepository> playlistsCreateRepositoryProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    this.playlistsGetRepositoryProvider = playlistsGetRepositoryProvider;
    this.playlistsCreateRepositoryProvider = playlistsCreateRepositoryProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
  }

  @Override
  public ReorderPlaylistItemsUserCaseImpl get() {
    // Lookups run in argument order: get-repository, then create-repository, then dispatcher. A
    // provider that throws ends the call before any later provider is asked and before any use
    // case is built.
    return newInstance(playlistsGetRepositoryProvider.get(), playlistsCreateRepositoryProvider.get(), dispatcherFacadeProvider.get());
  }

  public static ReorderPlaylistItemsUserCaseImpl_Factory create(
      Provider<PlaylistsGetRepository> playlistsGetRepositoryProvider,
      Provider<PlaylistsCreateRepository> playlistsCreateRepositoryProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    return new ReorderPlaylistItemsUserCaseImpl_Factory(playlistsGetRepositoryProvider, playlistsCreateRepositoryProvider, dispatcherFacadeProvider);
  }

  // The only place the use case's constructor is called, so a change to that constructor's
  // parameters must be matched here and in get().
  public static ReorderPlaylistItemsUserCaseImpl newInstance(
      PlaylistsGetRepository playlistsGetRepository,
      PlaylistsCreateRepository playlistsCreateRepository, DispatcherFacade dispatcherFacade) {
    return new ReorderPlaylistItemsUserCaseImpl(playlistsGetRepository, playlistsCreateRepository, dispatcherFacade);
  }
}
