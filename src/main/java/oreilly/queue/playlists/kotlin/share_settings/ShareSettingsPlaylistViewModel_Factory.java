/*
 * Builds ShareSettingsPlaylistViewModel instances for Dagger from six providers: a saved-state
 * handle, a dispatcher facade, a connectivity flow, a playlist update repository, an analytics
 * client and the authenticated user. The constructor only stores the providers. Each get() call
 * asks every provider for a value and hands the values to newInstance. newInstance always uses
 * new, so every get() returns a distinct view model, even when a provider returns a cached
 * dependency. The static create and newInstance methods let other Dagger code build the factory or
 * the view model without holding an instance.
 */
package oreilly.queue.playlists.kotlin.share_settings;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.analytics.OrmAnalytics;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsUpdateRepository;
import oreilly.queue.utils.DispatcherFacade;
import oreilly.queue.utils.connection.ConnectivityFlow;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShareSettingsPlaylistViewModel_Factory implements Factory<ShareSettingsPlaylistViewModel> {
  // Each provider field is read again on every get(), and no resolved value is kept in this
  // factory.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<ConnectivityFlow> connectivityFlowProvider;

  private final Provider<PlaylistsUpdateRepository> playlistsUpdateRepositoryProvider;

  private final Provider<OrmAnalytics> analyticsClientProvider;

  private final Provider<User> authenticatedUserProvider;

  // Parameter order matches newInstance and the view model constructor. The six types all differ,
  // so passing them in the wrong order fails to compile.
  public ShareSettingsPlaylistViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider,
      Provider<PlaylistsUpdateRepository> playlistsUpdateRepositoryProvider,
      Provider<OrmAnalytics> analyticsClientProvider, Provider<User> authenticatedUserProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.connectivityFlowProvider = connectivityFlowProvider;
    this.playlistsUpdateRepositoryProvider = playlistsUpdateRepositoryProvider;
    this.analyticsClientProvider = analyticsClientProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  @Override
  public ShareSettingsPlaylistViewModel get() {
    // Java evaluates the arguments left to right, so if one provider throws, the providers after
    // it are never called and no view model is built.
    return newInstance(savedStateHandleProvider.get(), dispatcherFacadeProvider.get(), connectivityFlowProvider.get(), playlistsUpdateRepositoryProvider.get(), analyticsClientProvider.get(), authenticatedUserProvider.get());
  }

  // Works the same as the constructor and keeps no cache, so each call returns a separate factory.
  public static ShareSettingsPlaylistViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider,
      Provider<PlaylistsUpdateRepository> playlistsUpdateRepositoryProvider,
      Provider<OrmAnalytics> analyticsClientProvider, Provider<User> authenticatedUserProvider) {
    return new ShareSettingsPlaylistViewModel_Factory(savedStateHandleProvider, dispatcherFacadeProvider, connectivityFlowProvider, playlistsUpdateRepositoryProvider, analyticsClientProvider, authenticatedUserProvider);
  }

  // Builds the view model from values the caller has already resolved, without going through any
  // provider.
  public static ShareSettingsPlaylistViewModel newInstance(SavedStateHandle savedStateHandle,
      DispatcherFacade dispatcherFacade, ConnectivityFlow connectivityFlow,
      PlaylistsUpdateRepository playlistsUpdateRepository, OrmAnalytics analyticsClient,
      User authenticatedUser) {
    return new ShareSettingsPlaylistViewModel(savedStateHandle, dispatcherFacade, connectivityFlow, playlistsUpdateRepository, analyticsClient, authenticatedUser);
  }
}
