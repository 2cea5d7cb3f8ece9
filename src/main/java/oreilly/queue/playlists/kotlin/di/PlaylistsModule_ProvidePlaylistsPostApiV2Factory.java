/*
 * Builds a PlaylistsPostApiV2 from the RetrofitMobileV2-qualified Retrofit by calling
 * PlaylistsModule.INSTANCE. get() fetches the Retrofit, then routes it through the static provide
 * method, which fails on a null result.
 */
package oreilly.queue.playlists.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsPostApiV2;

import retrofit2.Retrofit;

/**
 * The annotations record ViewModel scope and a V2-qualified Retrofit input, which separates this
 * binding from the V1 post API built off the V1 client.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV2")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PlaylistsModule_ProvidePlaylistsPostApiV2Factory implements Factory<PlaylistsPostApiV2> {
  // The provider is only read inside get().
  private final Provider<Retrofit> retrofitMobileV2Provider;

  public PlaylistsModule_ProvidePlaylistsPostApiV2Factory(
      Provider<Retrofit> retrofitMobileV2Provider) {
    this.retrofitMobileV2Provider = retrofitMobileV2Provider;
  }

  @Override
  public PlaylistsPostApiV2 get() {
    // Each call repeats the Retrofit lookup and the module call; no instance is kept in this
    // class.
    return providePlaylistsPostApiV2(retrofitMobileV2Provider.get());
  }

  public static PlaylistsModule_ProvidePlaylistsPostApiV2Factory create(
      Provider<Retrofit> retrofitMobileV2Provider) {
    return new PlaylistsModule_ProvidePlaylistsPostApiV2Factory(retrofitMobileV2Provider);
  }

  // A null returned by the module method becomes a NullPointerException through
  // checkNotNullFromProvides.
  public static PlaylistsPostApiV2 providePlaylistsPostApiV2(Retrofit retrofitMobileV2) {
    return Preconditions.checkNotNullFromProvides(PlaylistsModule.INSTANCE.providePlaylistsPostApiV2(retrofitMobileV2));
  }
}
