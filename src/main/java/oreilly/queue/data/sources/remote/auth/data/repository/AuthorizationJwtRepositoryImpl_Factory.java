/*
 * Builds AuthorizationJwtRepositoryImpl objects for injection from a provider of
 * AuthorizationJwtService and a provider of Preferences. create() only stores the providers. get()
 * resolves one value from each provider at call time and passes them to newInstance().
 * newInstance() is a direct constructor call, so code that already holds both objects can skip the
 * providers.
 */
package oreilly.queue.data.sources.remote.auth.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences;

/**
 * No scope is recorded here, so each get() returns a separate repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AuthorizationJwtRepositoryImpl_Factory implements Factory<AuthorizationJwtRepositoryImpl> {
  private final Provider<AuthorizationJwtService> serviceProvider;

  private final Provider<Preferences> preferencesProvider;

  public AuthorizationJwtRepositoryImpl_Factory(Provider<AuthorizationJwtService> serviceProvider,
      Provider<Preferences> preferencesProvider) {
    this.serviceProvider = serviceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthorizationJwtRepositoryImpl get() {
    // The service is resolved before the preferences, which matches newInstance's parameter order.
    return newInstance(serviceProvider.get(), preferencesProvider.get());
  }

  public static AuthorizationJwtRepositoryImpl_Factory create(
      Provider<AuthorizationJwtService> serviceProvider,
      Provider<Preferences> preferencesProvider) {
    return new AuthorizationJwtRepositoryImpl_Factory(serviceProvider, preferencesProvider);
  }

  public static AuthorizationJwtRepositoryImpl newInstance(AuthorizationJwtService service,
      Preferences preferences) {
    return new AuthorizationJwtRepositoryImpl(service, preferences);
  }
}
