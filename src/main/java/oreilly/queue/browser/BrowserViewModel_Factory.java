/*
 * Dagger factory for BrowserViewModel: get resolves an AuthorizationJwtRepository from the held
 * provider on each call and passes it to newInstance, which calls the constructor. create only
 * wraps the provider, so no repository is fetched until get runs, and each get builds a new view
 * model.
 */
package oreilly.queue.browser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.auth.domain.repository.AuthorizationJwtRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BrowserViewModel_Factory implements Factory<BrowserViewModel> {
  private final Provider<AuthorizationJwtRepository> authorizationJwtRepositoryProvider;

  public BrowserViewModel_Factory(
      Provider<AuthorizationJwtRepository> authorizationJwtRepositoryProvider) {
    this.authorizationJwtRepositoryProvider = authorizationJwtRepositoryProvider;
  }

  @Override
  public BrowserViewModel get() {
    return newInstance(authorizationJwtRepositoryProvider.get());
  }

  public static BrowserViewModel_Factory create(
      Provider<AuthorizationJwtRepository> authorizationJwtRepositoryProvider) {
    return new BrowserViewModel_Factory(authorizationJwtRepositoryProvider);
  }

  /**
   * Takes a repository that is already resolved, so a view model can be built without any
   * provider.
   */
  public static BrowserViewModel newInstance(
      AuthorizationJwtRepository authorizationJwtRepository) {
    return new BrowserViewModel(authorizationJwtRepository);
  }
}
