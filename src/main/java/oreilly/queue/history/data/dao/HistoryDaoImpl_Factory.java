/*
 * Dagger factory that builds HistoryDaoImpl from a Transacter and a WorkDao. Each get() reads both
 * providers at call time and passes them to newInstance, producing a new DAO on every call.
 */
package oreilly.queue.history.data.dao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.WorkDao;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HistoryDaoImpl_Factory implements Factory<HistoryDaoImpl> {
  private final Provider<Transacter> transacterProvider;

  private final Provider<WorkDao> workDaoProvider;

  public HistoryDaoImpl_Factory(Provider<Transacter> transacterProvider,
      Provider<WorkDao> workDaoProvider) {
    this.transacterProvider = transacterProvider;
    this.workDaoProvider = workDaoProvider;
  }

  @Override
  public HistoryDaoImpl get() {
    return newInstance(transacterProvider.get(), workDaoProvider.get());
  }

  /**
   * Static counterpart to the constructor; it only stores the two providers and reads neither.
   */
  public static HistoryDaoImpl_Factory create(Provider<Transacter> transacterProvider,
      Provider<WorkDao> workDaoProvider) {
    return new HistoryDaoImpl_Factory(transacterProvider, workDaoProvider);
  }

  /**
   * Direct construction path for callers that already hold the values. Argument order follows the
   * HistoryDaoImpl constructor, with the transacter first.
   */
  public static HistoryDaoImpl newInstance(Transacter transacter, WorkDao workDao) {
    return new HistoryDaoImpl(transacter, workDao);
  }
}
