/*
 * Supplies the OkHttpClient qualified as AuthorizedOrmOkHttpClient by passing an OrmInterceptor
 * and an OrmAuthenticator from their providers to NetworkModule's
 * provideAuthorizedOrmOkHttpClient. No scope is recorded and get keeps no instance, so every call
 * builds a client through the module again.
 */
package oreilly.queue.networking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import oreilly.queue.data.sources.remote.auth.data.repository.OrmAuthenticator;
import oreilly.queue.data.sources.remote.auth.data.repository.interceptor.OrmInterceptor;

@ScopeMetadata
@QualifierMetadata("oreilly.queue.networking.NetworkModule.AuthorizedOrmOkHttpClient")
@DaggerGenerated
public final class NetworkModule_ProvideAuthorizedOrmOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OrmInterceptor> ormInterceptorProvider;

  private final Provider<OrmAuthenticator> authenticatorProvider;

  public NetworkModule_ProvideAuthorizedOrmOkHttpClientFactory(
      Provider<OrmInterceptor> ormInterceptorProvider,
      Provider<OrmAuthenticator> authenticatorProvider) {
    this.ormInterceptorProvider = ormInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are read on each call, interceptor first, then authenticator.
    return provideAuthorizedOrmOkHttpClient(ormInterceptorProvider.get(), authenticatorProvider.get());
  }

  public static NetworkModule_ProvideAuthorizedOrmOkHttpClientFactory create(
      Provider<OrmInterceptor> ormInterceptorProvider,
      Provider<OrmAuthenticator> authenticatorProvider) {
    // Returns a new factory each call; it holds only the two providers.
    return new NetworkModule_ProvideAuthorizedOrmOkHttpClientFactory(ormInterceptorProvider, authenticatorProvider);
  }

  public static OkHttpClient provideAuthorizedOrmOkHttpClient(OrmInterceptor ormInterceptor,
      OrmAuthenticator ormAuthenticator) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthorizedOrmOkHttpClient(ormInterceptor, ormAuthenticator));
  }
}
