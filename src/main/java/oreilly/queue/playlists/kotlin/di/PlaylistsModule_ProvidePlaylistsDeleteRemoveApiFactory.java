/*
 * Turns the RetrofitMobileV1-qualified Retrofit into a PlaylistsDeleteApi through
 * PlaylistsModule.INSTANCE. get() resolves the Retrofit from the stored provider and forwards it
 * to the static provide method, which also serves callers holding a Retrofit already.
 */
package oreilly.queue.playlists.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsDeleteApi;

import retrofit2.Retrofit;

/**
 * The binding is marked ViewModel-scoped with a V1-qualified input. Scoping is recorded here only;
 * get() caches nothing.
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
public final class PlaylistsModule_ProvidePlaylistsDeleteRemoveApiFactory implements Factory<PlaylistsDeleteApi> {
  // The provider is read on each get(), never at construction.
  private final Provider<Retrofit> retrofitMobileV1Provider;

  public PlaylistsModule_ProvidePlaylistsDeleteRemoveApiFactory(
      Provider<Retrofit> retrofitMobileV1Provider) {
    this.retrofitMobileV1Provider = retrofitMobileV1Provider;
  }

  @Override
  public PlaylistsDeleteApi get() {
    // Each call performs a fresh module invocation with whatever Retrofit the provider returns.
    return providePlaylistsDeleteRemoveApi(retrofitMobileV1Provider.get());
  }

  public static PlaylistsModule_ProvidePlaylistsDeleteRemoveApiFactory create(
      Provider<Retrofit> retrofitMobileV1Provider) {
    return new PlaylistsModule_ProvidePlaylistsDeleteRemoveApiFactory(retrofitMobileV1Provider);
  }

  // A null from the module method triggers a NullPointerException via checkNotNullFromProvides
  // instead of being handed on.
  public static PlaylistsDeleteApi providePlaylistsDeleteRemoveApi(Retrofit retrofitMobileV1) {
    return Preconditions.checkNotNullFromProvides(PlaylistsModule.INSTANCE.providePlaylistsDeleteRemoveApi(retrofitMobileV1));
  }
}
