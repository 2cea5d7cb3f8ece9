/*
 * Builds ContentElementDaoImpl instances for Dagger from a Transacter, the authenticated User and
 * an InMemoryDownloads, each pulled from a provider held since construction. Dagger calls create
 * once to get the factory and then get whenever a dao is needed, while newInstance takes values
 * that are already resolved.
 */
package oreilly.queue.content.kotlin.data.local.dao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentElementDaoImpl_Factory implements Factory<ContentElementDaoImpl> {
  /**
   * Providers are stored rather than their values, so nothing is resolved until get runs.
   */
  private final Provider<Transacter> transacterProvider;

  private final Provider<User> authenticatedUserProvider;

  private final Provider<InMemoryDownloads> inMemoryDownloadsProvider;

  public ContentElementDaoImpl_Factory(Provider<Transacter> transacterProvider,
      Provider<User> authenticatedUserProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider) {
    this.transacterProvider = transacterProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
    this.inMemoryDownloadsProvider = inMemoryDownloadsProvider;
  }

  @Override
  public ContentElementDaoImpl get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order. If
    // one throws, the later ones are not called and no dao is built, and each successful call
    // returns a new ContentElementDaoImpl.
    return newInstance(transacterProvider.get(), authenticatedUserProvider.get(), inMemoryDownloadsProvider.get());
  }

  public static ContentElementDaoImpl_Factory create(Provider<Transacter> transacterProvider,
      Provider<User> authenticatedUserProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider) {
    return new ContentElementDaoImpl_Factory(transacterProvider, authenticatedUserProvider, inMemoryDownloadsProvider);
  }

  public static ContentElementDaoImpl newInstance(Transacter transacter, User authenticatedUser,
      InMemoryDownloads inMemoryDownloads) {
    return new ContentElementDaoImpl(transacter, authenticatedUser, inMemoryDownloads);
  }
}
