/*
 * Dagger factory that yields the HistoryDao binding by handing a Transacter and a WorkDao to
 * HistoryModule.provideHistoryDao. The module method, not this class, picks the implementation.
 */
package oreilly.queue.history.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.WorkDao;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.history.domain.HistoryDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HistoryModule_ProvideHistoryDaoFactory implements Factory<HistoryDao> {
  private final HistoryModule module;

  private final Provider<Transacter> transacterProvider;

  private final Provider<WorkDao> workDaoProvider;

  public HistoryModule_ProvideHistoryDaoFactory(HistoryModule module,
      Provider<Transacter> transacterProvider, Provider<WorkDao> workDaoProvider) {
    this.module = module;
    this.transacterProvider = transacterProvider;
    this.workDaoProvider = workDaoProvider;
  }

  /**
   * Both providers are read at call time, transacter first. Nothing is cached here despite the
   * Singleton scope metadata, so each call reaches the module.
   */
  @Override
  public HistoryDao get() {
    return provideHistoryDao(module, transacterProvider.get(), workDaoProvider.get());
  }

  public static HistoryModule_ProvideHistoryDaoFactory create(HistoryModule module,
      Provider<Transacter> transacterProvider, Provider<WorkDao> workDaoProvider) {
    return new HistoryModule_ProvideHistoryDaoFactory(module, transacterProvider, workDaoProvider);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, so a null DAO from the module raises a
   * NullPointerException.
   */
  public static HistoryDao provideHistoryDao(HistoryModule instance, Transacter transacter,
      WorkDao workDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryDao(transacter, workDao));
  }
}
