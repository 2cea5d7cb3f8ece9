/*
 * Supplies a ContentElementDao to Dagger by taking a Transacter, the authenticated User and the
 * InMemoryDownloads from their providers and passing all three to the shared
 * ContentElementDaoModule.INSTANCE. The constructor and create only store the providers, so
 * nothing is resolved until get() runs. This class keeps no built DAO even though Singleton scope
 * is recorded in its metadata, so each get() asks the module again.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ContentElementDaoModule_ProvideContentElementDaoFactory implements Factory<ContentElementDao> {
  private final Provider<Transacter> transacterProvider;

  private final Provider<User> authenticatedUserProvider;

  private final Provider<InMemoryDownloads> inMemoryDownloadsProvider;

  public ContentElementDaoModule_ProvideContentElementDaoFactory(
      Provider<Transacter> transacterProvider, Provider<User> authenticatedUserProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider) {
    this.transacterProvider = transacterProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
    this.inMemoryDownloadsProvider = inMemoryDownloadsProvider;
  }

  @Override
  public ContentElementDao get() {
    // Java evaluates arguments left to right, so the Transacter is resolved first, then the User,
    // then the downloads. If any provider throws, the providers after it are not queried and no
    // DAO is built.
    return provideContentElementDao(transacterProvider.get(), authenticatedUserProvider.get(), inMemoryDownloadsProvider.get());
  }

  public static ContentElementDaoModule_ProvideContentElementDaoFactory create(
      Provider<Transacter> transacterProvider, Provider<User> authenticatedUserProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider) {
    return new ContentElementDaoModule_ProvideContentElementDaoFactory(transacterProvider, authenticatedUserProvider, inMemoryDownloadsProvider);
  }

  public static ContentElementDao provideContentElementDao(Transacter transacter, User user,
      InMemoryDownloads inMemoryDownloads) {
    // A null DAO from the module method is turned into an exception here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(ContentElementDaoModule.INSTANCE.provideContentElementDao(transacter, user, inMemoryDownloads));
  }
}
