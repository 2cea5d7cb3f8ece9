/*
 * Supplies PlaylistsGetRepositoryImpl objects to Dagger from five stored providers: a V2 get API,
 * three DAOs (get, delete and create) and a DispatcherFacade. Each get() pulls one value from
 * every provider in constructor order and passes them to newInstance, which calls the repository
 * constructor. No result is kept, so repeated get() calls return distinct repositories.
 */
package oreilly.queue.playlists.kotlin.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.playlists.kotlin.data.local.PlaylistCreateDao;
import oreilly.queue.playlists.kotlin.data.local.PlaylistDeleteDao;
import oreilly.queue.playlists.kotlin.data.local.PlaylistGetDao;
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsGetApiV2;
import oreilly.queue.utils.DispatcherFacade;

/**
 * Empty scope and qualifier metadata: unscoped, and no input is qualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PlaylistsGetRepositoryImpl_Factory implements Factory<PlaylistsGetRepositoryImpl> {
  // All five providers are kept for the factory's lifetime and queried again on every get().
  private final Provider<PlaylistsGetApiV2> playlistApiV2Provider;

  private final Provider<PlaylistGetDao> playlistGetDaoProvider;

  private final Provider<PlaylistDeleteDao> playlistDeleteDaoProvider;

  private final Provider<PlaylistCreateDao> playlistCreateDaoProvider;

  // DispatcherFacade is the only input here that is neither a remote API nor a DAO; it is passed
  // to the repository like the others.
  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  public PlaylistsGetRepositoryImpl_Factory(Provider<PlaylistsGetApiV2> playlistApiV2Provider,
      Provider<PlaylistGetDao> playlistGetDaoProvider,
      Provider<PlaylistDeleteDao> playlistDeleteDaoProvider,
      Provider<PlaylistCreateDao> playlistCreateDaoProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    this.playlistApiV2Provider = playlistApiV2Provider;
    this.playlistGetDaoProvider = playlistGetDaoProvider;
    this.playlistDeleteDaoProvider = playlistDeleteDaoProvider;
    this.playlistCreateDaoProvider = playlistCreateDaoProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
  }

  @Override
  public PlaylistsGetRepositoryImpl get() {
    // The order is V2 API, get DAO, delete DAO, create DAO, dispatcher. Each type is distinct, so
    // the compiler rejects a mismatched order.
    return newInstance(playlistApiV2Provider.get(), playlistGetDaoProvider.get(), playlistDeleteDaoProvider.get(), playlistCreateDaoProvider.get(), dispatcherFacadeProvider.get());
  }

  public static PlaylistsGetRepositoryImpl_Factory create(
      Provider<PlaylistsGetApiV2> playlistApiV2Provider,
      Provider<PlaylistGetDao> playlistGetDaoProvider,
      Provider<PlaylistDeleteDao> playlistDeleteDaoProvider,
      Provider<PlaylistCreateDao> playlistCreateDaoProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    return new PlaylistsGetRepositoryImpl_Factory(playlistApiV2Provider, playlistGetDaoProvider, playlistDeleteDaoProvider, playlistCreateDaoProvider, dispatcherFacadeProvider);
  }

  // Lets callers construct the repository from ready values, skipping the providers.
  public static PlaylistsGetRepositoryImpl newInstance(PlaylistsGetApiV2 playlistApiV2,
      PlaylistGetDao playlistGetDao, PlaylistDeleteDao playlistDeleteDao,
      PlaylistCreateDao playlistCreateDao, DispatcherFacade dispatcherFacade) {
    return new PlaylistsGetRepositoryImpl(playlistApiV2, playlistGetDao, playlistDeleteDao, playlistCreateDao, dispatcherFacade);
  }
}
