/*
 * Builds a PlaylistsGetApiV2 from the Retrofit qualified as RetrofitMobileV2, delegating to
 * PlaylistsModule.INSTANCE. get() pulls that Retrofit from the stored provider and passes it
 * through the static provide method, which refuses a null result.
 */
package oreilly.queue.playlists.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsGetApiV2;

import retrofit2.Retrofit;

/**
 * The annotations record ViewModel scope and the RetrofitMobileV2 qualifier on the Retrofit input;
 * unlike the delete and patch APIs, this one uses the V2 client.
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
public final class PlaylistsModule_ProvidePlaylistsGetApiV2Factory implements Factory<PlaylistsGetApiV2> {
  // The provider is held for the factory's lifetime and queried on each get().
  private final Provider<Retrofit> retrofitMobileV2Provider;

  public PlaylistsModule_ProvidePlaylistsGetApiV2Factory(
      Provider<Retrofit> retrofitMobileV2Provider) {
    this.retrofitMobileV2Provider = retrofitMobileV2Provider;
  }

  @Override
  public PlaylistsGetApiV2 get() {
    // Nothing is remembered between calls, so each get() runs the module method again.
    return providePlaylistsGetApiV2(retrofitMobileV2Provider.get());
  }

  public static PlaylistsModule_ProvidePlaylistsGetApiV2Factory create(
      Provider<Retrofit> retrofitMobileV2Provider) {
    return new PlaylistsModule_ProvidePlaylistsGetApiV2Factory(retrofitMobileV2Provider);
  }

  // checkNotNullFromProvides turns a null from the module into a NullPointerException at this
  // point.
  public static PlaylistsGetApiV2 providePlaylistsGetApiV2(Retrofit retrofitMobileV2) {
    return Preconditions.checkNotNullFromProvides(PlaylistsModule.INSTANCE.providePlaylistsGetApiV2(retrofitMobileV2));
  }
}
