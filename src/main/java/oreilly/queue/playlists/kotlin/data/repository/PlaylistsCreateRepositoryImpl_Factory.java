/*
 * Supplies PlaylistsCreateRepositoryImpl objects to Dagger from four stored providers: two remote
 * post APIs (V1 and V2), a create DAO and an update DAO. Each get() pulls one value from every
 * provider and passes them to newInstance, which runs the repository constructor. Nothing is
 * cached here, so each get() yields a new repository.
 */
package oreilly.queue.playlists.kotlin.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.playlists.kotlin.data.local.PlaylistCreateDao;
import oreilly.queue.playlists.kotlin.data.local.PlaylistUpdateDao;
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsPostApiV1;
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsPostApiV2;

/**
 * The empty scope and qualifier metadata mean the binding is unscoped and none of the four inputs
 * carries a qualifier.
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
public final class PlaylistsCreateRepositoryImpl_Factory implements Factory<PlaylistsCreateRepositoryImpl> {
  // The four providers are only stored at construction and are first asked for values inside
  // get().
  private final Provider<PlaylistsPostApiV1> playlistsPostApiV1Provider;

  private final Provider<PlaylistsPostApiV2> playlistsPostApiV2Provider;

  private final Provider<PlaylistCreateDao> playlistsCreateDaoProvider;

  private final Provider<PlaylistUpdateDao> playlistsUpdateDaoProvider;

  public PlaylistsCreateRepositoryImpl_Factory(
      Provider<PlaylistsPostApiV1> playlistsPostApiV1Provider,
      Provider<PlaylistsPostApiV2> playlistsPostApiV2Provider,
      Provider<PlaylistCreateDao> playlistsCreateDaoProvider,
      Provider<PlaylistUpdateDao> playlistsUpdateDaoProvider) {
    this.playlistsPostApiV1Provider = playlistsPostApiV1Provider;
    this.playlistsPostApiV2Provider = playlistsPostApiV2Provider;
    this.playlistsCreateDaoProvider = playlistsCreateDaoProvider;
    this.playlistsUpdateDaoProvider = playlistsUpdateDaoProvider;
  }

  @Override
  public PlaylistsCreateRepositoryImpl get() {
    // Providers are read in constructor order: V1 API, V2 API, create DAO, update DAO. All four
    // types differ, so a reordering fails to compile rather than swapping arguments.
    return newInstance(playlistsPostApiV1Provider.get(), playlistsPostApiV2Provider.get(), playlistsCreateDaoProvider.get(), playlistsUpdateDaoProvider.get());
  }

  // This static entry point does the same as the constructor.
  public static PlaylistsCreateRepositoryImpl_Factory create(
      Provider<PlaylistsPostApiV1> playlistsPostApiV1Provider,
      Provider<PlaylistsPostApiV2> playlistsPostApiV2Provider,
      Provider<PlaylistCreateDao> playlistsCreateDaoProvider,
      Provider<PlaylistUpdateDao> playlistsUpdateDaoProvider) {
    return new PlaylistsCreateRepositoryImpl_Factory(playlistsPostApiV1Provider, playlistsPostApiV2Provider, playlistsCreateDaoProvider, playlistsUpdateDaoProvider);
  }

  // Builds the repository from ready values without touching any provider; get() goes through here
  // too, so both paths share one constructor call.
  public static PlaylistsCreateRepositoryImpl newInstance(
      PlaylistsPostApiV1 playlistsPostApiV1, PlaylistsPostApiV2 playlistsPostApiV2,
      PlaylistCreateDao playlistsCreateDao, PlaylistUpdateDao playlistsUpdateDao) {
    return new PlaylistsCreateRepositoryImpl(playlistsPostApiV1, playlistsPostApiV2, playlistsCreateDao, playlistsUpdateDao);
  }
}
