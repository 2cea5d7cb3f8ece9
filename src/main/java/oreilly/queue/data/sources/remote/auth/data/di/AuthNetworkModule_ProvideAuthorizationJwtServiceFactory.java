/*
 * Supplies AuthorizationJwtService for Dagger by passing a Retrofit from its provider to
 * AuthNetworkModule.provideAuthorizationJwtService. The metadata marks the binding
 * Singleton-scoped and lists the RetrofitMobileV4 qualifier, the same one listed for the
 * authentication service factory in this package.
 */
package oreilly.queue.data.sources.remote.auth.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.auth.data.repository.AuthorizationJwtService;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV4")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthNetworkModule_ProvideAuthorizationJwtServiceFactory implements Factory<AuthorizationJwtService> {
  private final Provider<Retrofit> retrofitProvider;

  public AuthNetworkModule_ProvideAuthorizationJwtServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  // Nothing is cached here; each call resolves Retrofit and asks the module again.
  @Override
  public AuthorizationJwtService get() {
    return provideAuthorizationJwtService(retrofitProvider.get());
  }

  public static AuthNetworkModule_ProvideAuthorizationJwtServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AuthNetworkModule_ProvideAuthorizationJwtServiceFactory(retrofitProvider);
  }

  // checkNotNullFromProvides turns a null result from the module into a NullPointerException.
  public static AuthorizationJwtService provideAuthorizationJwtService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideAuthorizationJwtService(retrofit));
  }
}
