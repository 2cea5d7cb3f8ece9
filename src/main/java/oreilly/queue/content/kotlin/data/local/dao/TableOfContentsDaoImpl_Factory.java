/*
 * Supplies TableOfContentsDaoImpl objects. Each call to get resolves a Transacter and the
 * authenticated User from stored providers and passes them to newInstance.
 */
package oreilly.queue.content.kotlin.data.local.dao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TableOfContentsDaoImpl_Factory implements Factory<TableOfContentsDaoImpl> {
  private final Provider<Transacter> transacterProvider;

  private final Provider<User> authenticatedUserProvider;

  public TableOfContentsDaoImpl_Factory(Provider<Transacter> transacterProvider,
      Provider<User> authenticatedUserProvider) {
    this.transacterProvider = transacterProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  @Override
  public TableOfContentsDaoImpl get() {
    // The user is fetched on every get, so each dao holds whatever User the provider returned at
    // that moment. The transacter provider is called first.
    return newInstance(transacterProvider.get(), authenticatedUserProvider.get());
  }

  public static TableOfContentsDaoImpl_Factory create(Provider<Transacter> transacterProvider,
      Provider<User> authenticatedUserProvider) {
    return new TableOfContentsDaoImpl_Factory(transacterProvider, authenticatedUserProvider);
  }

  /**
   * Static route for callers that already hold both values, without going through the providers.
   */
  public static TableOfContentsDaoImpl newInstance(Transacter transacter,
      User authenticatedUser) {
    return new TableOfContentsDaoImpl(transacter, authenticatedUser);
  }
}
