/*
 * Supplies LocalHistorySource instances to Dagger. The constructor stores one provider for each
 * dependency. get() pulls a value from each provider and passes them to newInstance, which calls
 * the LocalHistorySource constructor directly.
 */
package oreilly.queue.data.sources.local.history;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.WorkDao;
import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalHistorySource_Factory implements Factory<LocalHistorySource> {
  // Providers are held rather than resolved values, so every get() call asks them again. Whether
  // that yields a shared or a new object depends on how each provider is scoped.
  private final Provider<Transacter> transacterProvider;

  private final Provider<ContentElementRepository> contentElementRepositoryProvider;

  private final Provider<WorkDao> workDaoProvider;

  public LocalHistorySource_Factory(Provider<Transacter> transacterProvider,
      Provider<ContentElementRepository> contentElementRepositoryProvider,
      Provider<WorkDao> workDaoProvider) {
    this.transacterProvider = transacterProvider;
    this.contentElementRepositoryProvider = contentElementRepositoryProvider;
    this.workDaoProvider = workDaoProvider;
  }

  @Override
  public LocalHistorySource get() {
    // Arguments are fetched in constructor order: transacter, content element repository, then
    // work DAO.
    return newInstance(transacterProvider.get(), contentElementRepositoryProvider.get(), workDaoProvider.get());
  }

  public static LocalHistorySource_Factory create(Provider<Transacter> transacterProvider,
      Provider<ContentElementRepository> contentElementRepositoryProvider,
      Provider<WorkDao> workDaoProvider) {
    return new LocalHistorySource_Factory(transacterProvider, contentElementRepositoryProvider, workDaoProvider);
  }

  // Static, so a caller that already holds the three dependencies can build a LocalHistorySource
  // without creating a factory first.
  public static LocalHistorySource newInstance(Transacter transacter,
      ContentElementRepository contentElementRepository, WorkDao workDao) {
    return new LocalHistorySource(transacter, contentElementRepository, workDao);
  }
}
