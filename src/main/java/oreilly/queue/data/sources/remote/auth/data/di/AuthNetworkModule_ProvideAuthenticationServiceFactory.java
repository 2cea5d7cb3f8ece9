/*
 * Supplies AuthenticationServiceV2 for Dagger: get fetches a Retrofit from its provider and hands
 * it to AuthNetworkModule.provideAuthenticationService. The metadata annotations list the
 * Singleton scope and the RetrofitMobileV4 qualifier that apply to this binding.
 */
package oreilly.queue.data.sources.remote.auth.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.auth.data.repository.AuthenticationServiceV2;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV4")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthNetworkModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationServiceV2> {
  private final Provider<Retrofit> retrofitProvider;

  public AuthNetworkModule_ProvideAuthenticationServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  // get keeps no instance of its own: each call takes a Retrofit from the provider and calls the
  // module again.
  @Override
  public AuthenticationServiceV2 get() {
    return provideAuthenticationService(retrofitProvider.get());
  }

  public static AuthNetworkModule_ProvideAuthenticationServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AuthNetworkModule_ProvideAuthenticationServiceFactory(retrofitProvider);
  }

  // A null from the module is rejected with a NullPointerException by checkNotNullFromProvides.
  public static AuthenticationServiceV2 provideAuthenticationService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideAuthenticationService(retrofit));
  }
}
