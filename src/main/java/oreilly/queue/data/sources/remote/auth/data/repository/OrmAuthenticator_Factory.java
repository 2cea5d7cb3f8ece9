/*
 * Supplies OrmAuthenticator objects from a Preferences provider and an AuthorizationJwtService
 * provider. create() only stores the providers, so nothing is resolved until get() runs. get()
 * reads both providers and passes their values through newInstance(), which is a plain constructor
 * call.
 */
package oreilly.queue.data.sources.remote.auth.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences;

/**
 * The Singleton scope is only recorded here: get() builds a new authenticator on every call. A
 * single shared instance depends on the component caching this factory's result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OrmAuthenticator_Factory implements Factory<OrmAuthenticator> {
  private final Provider<Preferences> preferencesProvider;

  private final Provider<AuthorizationJwtService> authorizationJwtRepositoryProvider;

  public OrmAuthenticator_Factory(Provider<Preferences> preferencesProvider,
      Provider<AuthorizationJwtService> authorizationJwtRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authorizationJwtRepositoryProvider = authorizationJwtRepositoryProvider;
  }

  @Override
  public OrmAuthenticator get() {
    return newInstance(preferencesProvider.get(), authorizationJwtRepositoryProvider.get());
  }

  public static OrmAuthenticator_Factory create(Provider<Preferences> preferencesProvider,
      Provider<AuthorizationJwtService> authorizationJwtRepositoryProvider) {
    return new OrmAuthenticator_Factory(preferencesProvider, authorizationJwtRepositoryProvider);
  }

  public static OrmAuthenticator newInstance(Preferences preferences,
      AuthorizationJwtService authorizationJwtRepository) {
    // Arguments follow the constructor's order, preferences first and then the service.
    return new OrmAuthenticator(preferences, authorizationJwtRepository);
  }
}
