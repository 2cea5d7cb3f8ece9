/*
 * Turns a Retrofit instance into a PlaylistsPostApiV1 by delegating to PlaylistsModule.INSTANCE.
 * get() asks the stored provider for the Retrofit qualified as RetrofitMobileV1 and passes it
 * through the static provide method. That method rejects a null result.
 */
package oreilly.queue.playlists.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsPostApiV1;

import retrofit2.Retrofit;

/**
 * These annotations record that the binding is ViewModel-scoped and that its Retrofit input
 * carries the RetrofitMobileV1 qualifier. This class itself keeps no cache.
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
public final class PlaylistsModule_ProvidePlaylistsCreateApiV1Factory implements Factory<PlaylistsPostApiV1> {
  // The provider must yield the V1-qualified Retrofit; a Retrofit bound under another qualifier
  // would build the API against a different client.
  private final Provider<Retrofit> retrofitMobileV1Provider;

  public PlaylistsModule_ProvidePlaylistsCreateApiV1Factory(
      Provider<Retrofit> retrofitMobileV1Provider) {
    this.retrofitMobileV1Provider = retrofitMobileV1Provider;
  }

  @Override
  public PlaylistsPostApiV1 get() {
    // A new Retrofit lookup and module call happen on every get().
    return providePlaylistsCreateApiV1(retrofitMobileV1Provider.get());
  }

  public static PlaylistsModule_ProvidePlaylistsCreateApiV1Factory create(
      Provider<Retrofit> retrofitMobileV1Provider) {
    return new PlaylistsModule_ProvidePlaylistsCreateApiV1Factory(retrofitMobileV1Provider);
  }

  // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
  // callers never receive a null API.
  public static PlaylistsPostApiV1 providePlaylistsCreateApiV1(Retrofit retrofitMobileV1) {
    return Preconditions.checkNotNullFromProvides(PlaylistsModule.INSTANCE.providePlaylistsCreateApiV1(retrofitMobileV1));
  }
}
