/*
 * Builds PlaylistDetailViewModel objects from eight providers: the saved-state handle, the
 * dispatcher facade, the create, get and delete playlist repositories, the reorder use case, the
 * signed-in user and a connectivity flow. The constructor and create only store these providers.
 * All eight are resolved inside get(), in field order, and handed to newInstance, the single place
 * the view model's constructor runs. Nothing is cached, so every get() produces a new view model
 * built from whatever each provider returns at that moment.
 */
package oreilly.queue.playlists.kotlin.playlist_detail;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsCreateRepository;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsDeleteRepository;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsGetRepository;
import oreilly.queue.playlists.kotlin.domain.repository.usercase.ReorderPlaylistItemsUserCase;
import oreilly.queue.utils.DispatcherFacade;
import oreilly.queue.utils.connection.ConnectivityFlow;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlaylistDetailViewModel_Factory implements Factory<PlaylistDetailViewModel> {
  // Like every other field, this is read only inside get(), so each view model receives the handle
  // its provider supplies at creation time.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<PlaylistsCreateRepository> playlistsCreateRepositoryProvider;

  private final Provider<PlaylistsGetRepository> playlistsGetRepositoryProvider;

  private final Provider<PlaylistsDeleteRepository> playlistsDeleteRepositoryProvider;

  // Typed by the ReorderPlaylistItemsUserCase interface rather than its Impl class, so this
  // factory depends only on whatever the graph binds to that interface.
  private final Provider<ReorderPlaylistItemsUserCase> reorderPlaylistItemsUserCaseProvider;

  // The user is taken from its provider each time get() runs, not when the factory is built. A
  // view model created later therefore gets whatever user the provider holds at that later point.
  private final Provider<User> authenticatedUserProvider;

  private final Provider<ConnectivityFlow> connectivityFlowProvider;

  public PlaylistDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<PlaylistsCreateRepository> playlistsCreateRepositoryProvider,
      Provider<PlaylistsGetRepository> playlistsGetRepositoryProvider,
      Provider<PlaylistsDeleteRepository> playlistsDeleteRepositoryProvider,
      Provider<ReorderPlaylistItemsUserCase> reorderPlaylistItemsUserCaseProvider,
      Provider<User> authenticatedUserProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.playlistsCreateRepositoryProvider = playlistsCreateRepositoryProvider;
    this.playlistsGetRepositoryProvider = playlistsGetRepositoryProvider;
    this.playlistsDeleteRepositoryProvider = playlistsDeleteRepositoryProvider;
    this.reorderPlaylistItemsUserCaseProvider = reorderPlaylistItemsUserCaseProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
    this.connectivityFlowProvider = connectivityFlowProvider;
  }

  @Override
  public PlaylistDetailViewModel get() {
    // Arguments are resolved left to right. If one provider throws, the later providers are not
    // called and no view model is built.
    return newInstance(savedStateHandleProvider.get(), dispatcherFacadeProvider.get(), playlistsCreateRepositoryProvider.get(), playlistsGetRepositoryProvider.get(), playlistsDeleteRepositoryProvider.get(), reorderPlaylistItemsUserCaseProvider.get(), authenticatedUserProvider.get(), connectivityFlowProvider.get());
  }

  public static PlaylistDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<PlaylistsCreateRepository> playlistsCreateRepositoryProvider,
      Provider<PlaylistsGetRepository> playlistsGetRepositoryProvider,
      Provider<PlaylistsDeleteRepository> playlistsDeleteRepositoryProvider,
      Provider<ReorderPlaylistItemsUserCase> reorderPlaylistItemsUserCaseProvider,
      Provider<User> authenticatedUserProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider) {
    return new PlaylistDetailViewModel_Factory(savedStateHandleProvider, dispatcherFacadeProvider, playlistsCreateRepositoryProvider, playlistsGetRepositoryProvider, playlistsDeleteRepositoryProvider, reorderPlaylistItemsUserCaseProvider, authenticatedUserProvider, connectivityFlowProvider);
  }

  // The parameter order mirrors both the view model's constructor and the order used in get().
  // Adding a dependency means adding a field, a constructor parameter and a create parameter, plus
  // an argument here.
  public static PlaylistDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      DispatcherFacade dispatcherFacade, PlaylistsCreateRepository playlistsCreateRepository,
      PlaylistsGetRepository playlistsGetRepository,
      PlaylistsDeleteRepository playlistsDeleteRepository,
      ReorderPlaylistItemsUserCase reorderPlaylistItemsUserCase, User authenticatedUser,
      ConnectivityFlow connectivityFlow) {
    return new PlaylistDetailViewModel(savedStateHandle, dispatcherFacade, playlistsCreateRepository, playlistsGetRepository, playlistsDeleteRepository, reorderPlaylistItemsUserCase, authenticatedUser, connectivityFlow);
  }
}
