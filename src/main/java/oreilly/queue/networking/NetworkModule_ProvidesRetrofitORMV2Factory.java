/*
 * Supplies the Retrofit qualified as RetrofitORMV2 by passing an OkHttpClient and an
 * OrmInterceptor to NetworkModule's providesRetrofitORMV2. Its metadata lists only the return
 * qualifier, so the client parameter is the unqualified OkHttpClient, unlike ORMV3, which takes
 * the AuthorizedOrmOkHttpClient one.
 */
package oreilly.queue.networking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import oreilly.queue.data.sources.remote.auth.data.repository.interceptor.OrmInterceptor;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitORMV2")
@DaggerGenerated
public final class NetworkModule_ProvidesRetrofitORMV2Factory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<OrmInterceptor> ormInterceptorProvider;

  public NetworkModule_ProvidesRetrofitORMV2Factory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<OrmInterceptor> ormInterceptorProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.ormInterceptorProvider = ormInterceptorProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are read on every call, client first; nothing is cached.
    return providesRetrofitORMV2(okHttpClientProvider.get(), ormInterceptorProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitORMV2Factory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OrmInterceptor> ormInterceptorProvider) {
    // Returns a new factory each call around the two providers.
    return new NetworkModule_ProvidesRetrofitORMV2Factory(okHttpClientProvider, ormInterceptorProvider);
  }

  public static Retrofit providesRetrofitORMV2(OkHttpClient okHttpClient,
      OrmInterceptor ormInterceptor) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesRetrofitORMV2(okHttpClient, ormInterceptor));
  }
}
