/*
 * Builds PlaylistsViewModel objects for the dependency graph. get() asks the stored provider for a
 * DispatcherFacade and passes it to newInstance, so each call yields a new view model.
 */
package oreilly.queue.playlists.kotlin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlaylistsViewModel_Factory implements Factory<PlaylistsViewModel> {
  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  public PlaylistsViewModel_Factory(Provider<DispatcherFacade> dispatcherFacadeProvider) {
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
  }

  @Override
  public PlaylistsViewModel get() {
    // The provider is queried on every call, not once in the constructor, so its scoping decides
    // whether view models share one DispatcherFacade.
    return newInstance(dispatcherFacadeProvider.get());
  }

  public static PlaylistsViewModel_Factory create(
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    return new PlaylistsViewModel_Factory(dispatcherFacadeProvider);
  }

  /**
   * Builds a view model from a DispatcherFacade the caller already holds, skipping the provider.
   */
  public static PlaylistsViewModel newInstance(DispatcherFacade dispatcherFacade) {
    return new PlaylistsViewModel(dispatcherFacade);
  }
}
