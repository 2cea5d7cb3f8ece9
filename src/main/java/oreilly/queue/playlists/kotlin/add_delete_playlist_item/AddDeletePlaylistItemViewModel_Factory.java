/*
 * Creates AddDeletePlaylistItemViewModel objects from eight dependencies. The dependencies are a
 * saved-state handle, a dispatcher, playlist get, delete and create repositories, a
 * content-element repository, the authenticated user and an analytics facade. Each one is held as
 * a Provider and resolved only when get() runs. get() then hands the resolved values to
 * newInstance, which calls the view model's constructor. create() is the static way to build the
 * factory, and newInstance builds a view model from values already in hand.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsCreateRepository;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsDeleteRepository;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsGetRepository;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddDeletePlaylistItemViewModel_Factory implements Factory<AddDeletePlaylistItemViewModel> {
  /**
   * Like every provider here, this is read at each get() call and never at construction, so each
   * view model gets whatever the provider yields at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  /**
   * This field and the next two hold three separate repository sources, one each for reading,
   * deleting and creating playlists. They are passed in that same order.
   */
  private final Provider<PlaylistsGetRepository> getPlaylistRepositoryProvider;

  private final Provider<PlaylistsDeleteRepository> deleteRepositoryProvider;

  private final Provider<PlaylistsCreateRepository> createRepositoryProvider;

  private final Provider<ContentElementRepositoryV2> contentElementRepositoryProvider;

  /**
   * The user is resolved once per get() call and passed to the view model as a value, not as a
   * Provider.
   */
  private final Provider<User> authenticatedUserProvider;

  /**
   * One way to build this facade is AnalyticsFacadeAddDeletePlaylistItemViewModel_Factory below,
   * which wraps an OrmAnalytics.
   */
  private final Provider<AnalyticsFacadeAddDeletePlaylistItemViewModel> analyticsFacadeProvider;

  /**
   * Only stores the eight providers and calls none of them, so building the factory does no
   * dependency work.
   */
  public AddDeletePlaylistItemViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<PlaylistsGetRepository> getPlaylistRepositoryProvider,
      Provider<PlaylistsDeleteRepository> deleteRepositoryProvider,
      Provider<PlaylistsCreateRepository> createRepositoryProvider,
      Provider<ContentElementRepositoryV2> contentElementRepositoryProvider,
      Provider<User> authenticatedUserProvider,
      Provider<AnalyticsFacadeAddDeletePlaylistItemViewModel> analyticsFacadeProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.getPlaylistRepositoryProvider = getPlaylistRepositoryProvider;
    this.deleteRepositoryProvider = deleteRepositoryProvider;
    this.createRepositoryProvider = createRepositoryProvider;
    this.contentElementRepositoryProvider = contentElementRepositoryProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
    this.analyticsFacadeProvider = analyticsFacadeProvider;
  }

  @Override
  public AddDeletePlaylistItemViewModel get() {
    // Java evaluates the eight get() calls left to right, in the same order as the parameters. An
    // exception from any provider stops the call before the view model is constructed.
    return newInstance(savedStateHandleProvider.get(), dispatcherFacadeProvider.get(), getPlaylistRepositoryProvider.get(), deleteRepositoryProvider.get(), createRepositoryProvider.get(), contentElementRepositoryProvider.get(), authenticatedUserProvider.get(), analyticsFacadeProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the key factory in this package, which hands out
   * one shared instance.
   */
  public static AddDeletePlaylistItemViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<PlaylistsGetRepository> getPlaylistRepositoryProvider,
      Provider<PlaylistsDeleteRepository> deleteRepositoryProvider,
      Provider<PlaylistsCreateRepository> createRepositoryProvider,
      Provider<ContentElementRepositoryV2> contentElementRepositoryProvider,
      Provider<User> authenticatedUserProvider,
      Provider<AnalyticsFacadeAddDeletePlaylistItemViewModel> analyticsFacadeProvider) {
    return new AddDeletePlaylistItemViewModel_Factory(savedStateHandleProvider, dispatcherFacadeProvider, getPlaylistRepositoryProvider, deleteRepositoryProvider, createRepositoryProvider, contentElementRepositoryProvider, authenticatedUserProvider, analyticsFacadeProvider);
  }

  /**
   * get() passes through here, so the view model's constructor is called in one place. The
   * argument order must match the constructor's parameter list.
   */
  public static AddDeletePlaylistItemViewModel newInstance(SavedStateHandle savedStateHandle,
      DispatcherFacade dispatcherFacade, PlaylistsGetRepository getPlaylistRepository,
      PlaylistsDeleteRepository deleteRepository, PlaylistsCreateRepository createRepository,
      ContentElementRepositoryV2 contentElementRepository, User authenticatedUser,
      AnalyticsFacadeAddDeletePlaylistItemViewModel analyticsFacade) {
    return new AddDeletePlaylistItemViewModel(savedStateHandle, dispatcherFacade, getPlaylistRepository, deleteRepository, createRepository, contentElementRepository, authenticatedUser, analyticsFacade);
  }
}
