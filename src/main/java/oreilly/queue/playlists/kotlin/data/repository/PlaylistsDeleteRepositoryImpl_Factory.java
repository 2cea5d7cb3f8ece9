/*
 * Supplies PlaylistsDeleteRepositoryImpl objects to Dagger from three stored providers: a remote
 * delete API, a delete DAO and an update DAO. Each get() resolves all three and forwards them to
 * newInstance, so every call builds a fresh repository. Whether the dependencies are shared
 * between repositories depends on how those providers are bound.
 */
package oreilly.queue.playlists.kotlin.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.playlists.kotlin.data.local.PlaylistDeleteDao;
import oreilly.queue.playlists.kotlin.data.local.PlaylistUpdateDao;
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsDeleteApi;

/**
 * The empty metadata marks the binding as unscoped, with no qualifier on any input.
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
public final class PlaylistsDeleteRepositoryImpl_Factory implements Factory<PlaylistsDeleteRepositoryImpl> {
  // The stored providers are not read at construction, so a failing dependency surfaces on the
  // first get(), not when the factory is made.
  private final Provider<PlaylistsDeleteApi> playlistDeleteApiProvider;

  private final Provider<PlaylistDeleteDao> playlistDeleteDaoProvider;

  private final Provider<PlaylistUpdateDao> playlistUpdateDaoProvider;

  public PlaylistsDeleteRepositoryImpl_Factory(Provider<PlaylistsDeleteApi> playlistDeleteApiProvider,
      Provider<PlaylistDeleteDao> playlistDeleteDaoProvider,
      Provider<PlaylistUpdateDao> playlistUpdateDaoProvider) {
    this.playlistDeleteApiProvider = playlistDeleteApiProvider;
    this.playlistDeleteDaoProvider = playlistDeleteDaoProvider;
    this.playlistUpdateDaoProvider = playlistUpdateDaoProvider;
  }

  @Override
  public PlaylistsDeleteRepositoryImpl get() {
    // Arguments are resolved in constructor order: API, delete DAO, update DAO.
    return newInstance(playlistDeleteApiProvider.get(), playlistDeleteDaoProvider.get(), playlistUpdateDaoProvider.get());
  }

  public static PlaylistsDeleteRepositoryImpl_Factory create(
      Provider<PlaylistsDeleteApi> playlistDeleteApiProvider,
      Provider<PlaylistDeleteDao> playlistDeleteDaoProvider,
      Provider<PlaylistUpdateDao> playlistUpdateDaoProvider) {
    return new PlaylistsDeleteRepositoryImpl_Factory(playlistDeleteApiProvider, playlistDeleteDaoProvider, playlistUpdateDaoProvider);
  }

  // This is the direct construction path for callers that already hold the three values.
  public static PlaylistsDeleteRepositoryImpl newInstance(PlaylistsDeleteApi playlistDeleteApi,
      PlaylistDeleteDao playlistDeleteDao, PlaylistUpdateDao playlistUpdateDao) {
    return new PlaylistsDeleteRepositoryImpl(playlistDeleteApi, playlistDeleteDao, playlistUpdateDao);
  }
}
