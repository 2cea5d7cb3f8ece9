/*
 * Produces a PlaylistsPatchApi from the RetrofitMobileV1-qualified Retrofit via
 * PlaylistsModule.INSTANCE. get() resolves the Retrofit from the stored provider and hands it to
 * the static provide method, which can also be called directly with a Retrofit already in hand.
 */
package oreilly.queue.playlists.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsPatchApi;

import retrofit2.Retrofit;

/**
 * The binding is ViewModel-scoped and takes the V1-qualified Retrofit, the same client used by the
 * V1 post and delete APIs.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV1")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PlaylistsModule_ProvidePlaylistsUpdateEditApiFactory implements Factory<PlaylistsPatchApi> {
  // The provider is queried lazily, once per get(), rather than when the factory is constructed.
  private final Provider<Retrofit> retrofitMobileV1Provider;

  public PlaylistsModule_ProvidePlaylistsUpdateEditApiFactory(
      Provider<Retrofit> retrofitMobileV1Provider) {
    this.retrofitMobileV1Provider = retrofitMobileV1Provider;
  }

  @Override
  public PlaylistsPatchApi get() {
    // Every get() invokes the module afresh; this class does not memoize the API.
    return providePlaylistsUpdateEditApi(retrofitMobileV1Provider.get());
  }

  public static PlaylistsModule_ProvidePlaylistsUpdateEditApiFactory create(
      Provider<Retrofit> retrofitMobileV1Provider) {
    return new PlaylistsModule_ProvidePlaylistsUpdateEditApiFactory(retrofitMobileV1Provider);
  }

  // checkNotNullFromProvides throws a NullPointerException if the module yields null, so a
  // non-null PlaylistsPatchApi is guaranteed to callers.
  public static PlaylistsPatchApi providePlaylistsUpdateEditApi(Retrofit retrofitMobileV1) {
    return Preconditions.checkNotNullFromProvides(PlaylistsModule.INSTANCE.providePlaylistsUpdateEditApi(retrofitMobileV1));
  }
}
