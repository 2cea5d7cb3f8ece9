/*
 * Supplies UserServiceV2 for Dagger by passing a Retrofit from its provider to
 * AuthNetworkModule.provideUserService. Its metadata lists the RetrofitORMV3 qualifier, whereas
 * the authentication and JWT service factories in this package list RetrofitMobileV4.
 */
package oreilly.queue.data.sources.remote.auth.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.user.data.UserServiceV2;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitORMV3")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthNetworkModule_ProvideUserServiceFactory implements Factory<UserServiceV2> {
  private final Provider<Retrofit> retrofitProvider;

  public AuthNetworkModule_ProvideUserServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  // Each call resolves Retrofit again and asks the module for a new result; no instance is kept.
  @Override
  public UserServiceV2 get() {
    return provideUserService(retrofitProvider.get());
  }

  public static AuthNetworkModule_ProvideUserServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AuthNetworkModule_ProvideUserServiceFactory(retrofitProvider);
  }

  // A null from the module raises a NullPointerException via checkNotNullFromProvides.
  public static UserServiceV2 provideUserService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideUserService(retrofit));
  }
}
