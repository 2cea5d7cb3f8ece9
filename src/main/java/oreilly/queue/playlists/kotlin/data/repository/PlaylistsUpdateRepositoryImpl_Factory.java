/*
 * Supplies PlaylistsUpdateRepositoryImpl objects to Dagger from two stored providers, a remote
 * patch API and an update DAO. Each get() resolves both and calls newInstance, so every call
 * builds a new repository.
 */
package oreilly.queue.playlists.kotlin.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.playlists.kotlin.data.local.PlaylistUpdateDao;
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsPatchApi;

/**
 * This binding is unscoped and has unqualified inputs, as the empty metadata shows.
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
public final class PlaylistsUpdateRepositoryImpl_Factory implements Factory<PlaylistsUpdateRepositoryImpl> {
  // The provider is read only in get(), once per call.
  private final Provider<PlaylistsPatchApi> apiEditUpdateApiProvider;

  private final Provider<PlaylistUpdateDao> playlistUpdateDaoProvider;

  public PlaylistsUpdateRepositoryImpl_Factory(
      Provider<PlaylistsPatchApi> apiEditUpdateApiProvider,
      Provider<PlaylistUpdateDao> playlistUpdateDaoProvider) {
    this.apiEditUpdateApiProvider = apiEditUpdateApiProvider;
    this.playlistUpdateDaoProvider = playlistUpdateDaoProvider;
  }

  @Override
  public PlaylistsUpdateRepositoryImpl get() {
    // Arguments follow constructor order: patch API first, then the update DAO.
    return newInstance(apiEditUpdateApiProvider.get(), playlistUpdateDaoProvider.get());
  }

  public static PlaylistsUpdateRepositoryImpl_Factory create(
      Provider<PlaylistsPatchApi> apiEditUpdateApiProvider,
      Provider<PlaylistUpdateDao> playlistUpdateDaoProvider) {
    return new PlaylistsUpdateRepositoryImpl_Factory(apiEditUpdateApiProvider, playlistUpdateDaoProvider);
  }

  // Builds the repository straight from given values, bypassing the providers.
  public static PlaylistsUpdateRepositoryImpl newInstance(PlaylistsPatchApi apiEditUpdateApi,
      PlaylistUpdateDao playlistUpdateDao) {
    return new PlaylistsUpdateRepositoryImpl(apiEditUpdateApi, playlistUpdateDao);
  }
}
