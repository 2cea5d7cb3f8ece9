/*
 * Builds YourPlaylistsViewModel instances for Dagger from five providers: a dispatcher facade,
 * playlist delete and get repositories, a connectivity flow and the authenticated user. The
 * constructor stores the providers. Each get() resolves all five and passes them to newInstance,
 * which always constructs a new view model. The static create and newInstance methods give other
 * Dagger code the same two steps without needing an existing factory.
 */
package oreilly.queue.playlists.kotlin.your_playlists;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsDeleteRepository;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsGetRepository;
import oreilly.queue.utils.DispatcherFacade;
import oreilly.queue.utils.connection.ConnectivityFlow;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class YourPlaylistsViewModel_Factory implements Factory<YourPlaylistsViewModel> {
  // Providers are held, not their values, so every get() call fetches fresh dependencies.
  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<PlaylistsDeleteRepository> playlistsDeleteRepositoryProvider;

  private final Provider<PlaylistsGetRepository> playlistsGetRepositoryProvider;

  private final Provider<ConnectivityFlow> connectivityFlowProvider;

  private final Provider<User> authenticatedUserProvider;

  // The delete and get repositories are different types, so swapping these two arguments is caught
  // at compile time.
  public YourPlaylistsViewModel_Factory(Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<PlaylistsDeleteRepository> playlistsDeleteRepositoryProvider,
      Provider<PlaylistsGetRepository> playlistsGetRepositoryProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider,
      Provider<User> authenticatedUserProvider) {
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.playlistsDeleteRepositoryProvider = playlistsDeleteRepositoryProvider;
    this.playlistsGetRepositoryProvider = playlistsGetRepositoryProvider;
    this.connectivityFlowProvider = connectivityFlowProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  @Override
  public YourPlaylistsViewModel get() {
    // Arguments are resolved in constructor order. A provider that throws stops the remaining ones
    // from being asked for a value.
    return newInstance(dispatcherFacadeProvider.get(), playlistsDeleteRepositoryProvider.get(), playlistsGetRepositoryProvider.get(), connectivityFlowProvider.get(), authenticatedUserProvider.get());
  }

  public static YourPlaylistsViewModel_Factory create(
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<PlaylistsDeleteRepository> playlistsDeleteRepositoryProvider,
      Provider<PlaylistsGetRepository> playlistsGetRepositoryProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider,
      Provider<User> authenticatedUserProvider) {
    // Has no caching, so each call creates another factory over the same providers.
    return new YourPlaylistsViewModel_Factory(dispatcherFacadeProvider, playlistsDeleteRepositoryProvider, playlistsGetRepositoryProvider, connectivityFlowProvider, authenticatedUserProvider);
  }

  public static YourPlaylistsViewModel newInstance(DispatcherFacade dispatcherFacade,
      PlaylistsDeleteRepository playlistsDeleteRepository,
      PlaylistsGetRepository playlistsGetRepository, ConnectivityFlow connectivityFlow,
      User authenticatedUser) {
    // Skips the providers entirely and is useful when the dependencies are already in hand.
    return new YourPlaylistsViewModel(dispatcherFacade, playlistsDeleteRepository, playlistsGetRepository, connectivityFlow, authenticatedUser);
  }
}
