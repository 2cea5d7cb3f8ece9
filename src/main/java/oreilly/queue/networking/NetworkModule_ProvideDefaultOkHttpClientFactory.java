/*
 * Supplies the unqualified OkHttpClient, built by NetworkModule's provideDefaultOkHttpClient from
 * an OrmInterceptor obtained through its provider; the metadata records Singleton scope and no
 * qualifier.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideDefaultOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OrmInterceptor> ormInterceptorProvider;

  public NetworkModule_ProvideDefaultOkHttpClientFactory(
      Provider<OrmInterceptor> ormInterceptorProvider) {
    this.ormInterceptorProvider = ormInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Keeps no client itself, so each call reads the interceptor provider and invokes the module
    // anew.
    return provideDefaultOkHttpClient(ormInterceptorProvider.get());
  }

  public static NetworkModule_ProvideDefaultOkHttpClientFactory create(
      Provider<OrmInterceptor> ormInterceptorProvider) {
    // Creates a separate factory per call around the given provider.
    return new NetworkModule_ProvideDefaultOkHttpClientFactory(ormInterceptorProvider);
  }

  public static OkHttpClient provideDefaultOkHttpClient(OrmInterceptor ormInterceptor) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDefaultOkHttpClient(ormInterceptor));
  }
}
