/*
 * Supplies AuthorizationJwtViewModel objects from a single AuthorizationJwtRepository provider.
 * The view model receives the repository interface type, so get() passes along whatever
 * implementation is bound to that interface. The value goes through newInstance() into the
 * constructor.
 */
package oreilly.queue.data.sources.remote.auth.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.auth.domain.repository.AuthorizationJwtRepository;

/**
 * No scope is recorded, so every get() builds a separate view model. Each one uses whatever
 * repository the provider returns at that moment.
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
public final class AuthorizationJwtViewModel_Factory implements Factory<AuthorizationJwtViewModel> {
  private final Provider<AuthorizationJwtRepository> authorizationJwtRepositoryProvider;

  public AuthorizationJwtViewModel_Factory(
      Provider<AuthorizationJwtRepository> authorizationJwtRepositoryProvider) {
    this.authorizationJwtRepositoryProvider = authorizationJwtRepositoryProvider;
  }

  @Override
  public AuthorizationJwtViewModel get() {
    return newInstance(authorizationJwtRepositoryProvider.get());
  }

  public static AuthorizationJwtViewModel_Factory create(
      Provider<AuthorizationJwtRepository> authorizationJwtRepositoryProvider) {
    return new AuthorizationJwtViewModel_Factory(authorizationJwtRepositoryProvider);
  }

  public static AuthorizationJwtViewModel newInstance(
      AuthorizationJwtRepository authorizationJwtRepository) {
    return new AuthorizationJwtViewModel(authorizationJwtRepository);
  }
}
