/*
 * Supplies AuthorizationJwtRepositoryImpl for Dagger. get resolves an AuthorizationJwtService and
 * a Preferences from their providers, then passes both to
 * AuthNetworkModule.provideAuthorizationJwtRepository. The static create and
 * provideAuthorizationJwtRepository let callers build the factory or the repository directly. The
 * binding is marked Singleton-scoped in its metadata.
 */
package oreilly.queue.data.sources.remote.auth.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.auth.data.repository.AuthorizationJwtRepositoryImpl;
import oreilly.queue.data.sources.remote.auth.data.repository.AuthorizationJwtService;
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthNetworkModule_ProvideAuthorizationJwtRepositoryFactory implements Factory<AuthorizationJwtRepositoryImpl> {
  // Providers are held rather than values, so the service and preferences are resolved only when
  // get runs, not when the factory is built.
  private final Provider<AuthorizationJwtService> serviceProvider;

  private final Provider<Preferences> preferencesProvider;

  public AuthNetworkModule_ProvideAuthorizationJwtRepositoryFactory(
      Provider<AuthorizationJwtService> serviceProvider,
      Provider<Preferences> preferencesProvider) {
    this.serviceProvider = serviceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthorizationJwtRepositoryImpl get() {
    // Arguments are evaluated left to right, so on every call the service provider is asked before
    // the preferences provider, and each call takes fresh values from both.
    return provideAuthorizationJwtRepository(serviceProvider.get(), preferencesProvider.get());
  }

  public static AuthNetworkModule_ProvideAuthorizationJwtRepositoryFactory create(
      Provider<AuthorizationJwtService> serviceProvider,
      Provider<Preferences> preferencesProvider) {
    return new AuthNetworkModule_ProvideAuthorizationJwtRepositoryFactory(serviceProvider, preferencesProvider);
  }

  // checkNotNullFromProvides throws a NullPointerException if the module returns null.
  public static AuthorizationJwtRepositoryImpl provideAuthorizationJwtRepository(
      AuthorizationJwtService service, Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideAuthorizationJwtRepository(service, preferences));
  }
}
