/*
 * Supplies the Retrofit qualified as RetrofitMobileV1, built by NetworkModule's
 * providesRetrofitMobileV1 from an OkHttpClient; the second qualifier in the metadata marks that
 * client parameter as the AuthorizedOrmOkHttpClient one.
 */
package oreilly.queue.networking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({
    "oreilly.queue.networking.NetworkModule.RetrofitMobileV1",
    "oreilly.queue.networking.NetworkModule.AuthorizedOrmOkHttpClient"
})
@DaggerGenerated
public final class NetworkModule_ProvidesRetrofitMobileV1Factory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvidesRetrofitMobileV1Factory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // No scope is recorded and nothing is cached, so every call reads the client provider and
    // builds through the module anew.
    return providesRetrofitMobileV1(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitMobileV1Factory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvidesRetrofitMobileV1Factory(okHttpClientProvider);
  }

  public static Retrofit providesRetrofitMobileV1(OkHttpClient okHttpClient) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesRetrofitMobileV1(okHttpClient));
  }
}
