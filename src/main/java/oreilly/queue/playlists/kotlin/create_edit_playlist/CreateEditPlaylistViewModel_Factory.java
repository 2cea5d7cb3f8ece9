/*
 * Builds CreateEditPlaylistViewModel instances for Dagger by taking one value from each of seven
 * providers and passing them to the view model constructor. The static create method wraps the
 * providers in a factory, and get resolves every provider afresh on each call, so each call yields
 * a new view model made from whatever the providers return at that moment. Within this class,
 * newInstance is the only place that calls the constructor, and get goes through it. Argument
 * order in the constructor, create, get and newInstance must line up exactly, because the state
 * handle, dispatcher facade, use case, three repositories and user are passed by position.
 */
package oreilly.queue.playlists.kotlin.create_edit_playlist;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsCreateRepository;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsGetRepository;
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsUpdateRepository;
import oreilly.queue.playlists.kotlin.domain.repository.usercase.CreateDuplicatePlaylistUseCase;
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
public final class CreateEditPlaylistViewModel_Factory implements Factory<CreateEditPlaylistViewModel> {
  // Providers stay unresolved here, and nothing is fetched until get runs.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  // Supplies the CreateDuplicatePlaylistUseCase that becomes the third constructor argument.
  private final Provider<CreateDuplicatePlaylistUseCase> createPlaylistUseCaseProvider;

  private final Provider<PlaylistsCreateRepository> playlistCreateRepositoryProvider;

  private final Provider<PlaylistsUpdateRepository> playlistsUpdateRepositoryProvider;

  private final Provider<PlaylistsGetRepository> playlistsGetRepositoryProvider;

  // Resolved on every get, so each view model receives whichever User the binding yields at that
  // time.
  private final Provider<User> authenticatedUserProvider;

  // Stores the providers without calling any of them.
  public CreateEditPlaylistViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<CreateDuplicatePlaylistUseCase> createPlaylistUseCaseProvider,
      Provider<PlaylistsCreateRepository> playlistCreateRepositoryProvider,
      Provider<PlaylistsUpdateRepository> playlistsUpdateRepositoryProvider,
      Provider<PlaylistsGetRepository> playlistsGetRepositoryProvider,
      Provider<User> authenticatedUserProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.createPlaylistUseCaseProvider = createPlaylistUseCaseProvider;
    this.playlistCreateRepositoryProvider = playlistCreateRepositoryProvider;
    this.playlistsUpdateRepositoryProvider = playlistsUpdateRepositoryProvider;
    this.playlistsGetRepositoryProvider = playlistsGetRepositoryProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  @Override
  public CreateEditPlaylistViewModel get() {
    // Providers are resolved left to right in constructor order; if one throws, the later ones are
    // never called and no view model is made.
    return newInstance(savedStateHandleProvider.get(), dispatcherFacadeProvider.get(), createPlaylistUseCaseProvider.get(), playlistCreateRepositoryProvider.get(), playlistsUpdateRepositoryProvider.get(), playlistsGetRepositoryProvider.get(), authenticatedUserProvider.get());
  }

  // Returns a new factory around the given providers with no checks, which is equivalent to
  // calling the constructor.
  public static CreateEditPlaylistViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<CreateDuplicatePlaylistUseCase> createPlaylistUseCaseProvider,
      Provider<PlaylistsCreateRepository> playlistCreateRepositoryProvider,
      Provider<PlaylistsUpdateRepository> playlistsUpdateRepositoryProvider,
      Provider<PlaylistsGetRepository> playlistsGetRepositoryProvider,
      Provider<User> authenticatedUserProvider) {
    return new CreateEditPlaylistViewModel_Factory(savedStateHandleProvider, dispatcherFacadeProvider, createPlaylistUseCaseProvider, playlistCreateRepositoryProvider, playlistsUpdateRepositoryProvider, playlistsGetRepositoryProvider, authenticatedUserProvider);
  }

  // Builds the view model straight from already-resolved values and performs no null checks of its
  // own.
  public static CreateEditPlaylistViewModel newInstance(SavedStateHandle savedStateHandle,
      DispatcherFacade dispatcherFacade, CreateDuplicatePlaylistUseCase createPlaylistUseCase,
      PlaylistsCreateRepository playlistCreateRepository,
      PlaylistsUpdateRepository playlistsUpdateRepository,
      PlaylistsGetRepository playlistsGetRepository, User authenticatedUser) {
    return new CreateEditPlaylistViewModel(savedStateHandle, dispatcherFacade, createPlaylistUseCase, playlistCreateRepository, playlistsUpdateRepository, playlistsGetRepository, authenticatedUser);
  }
}
