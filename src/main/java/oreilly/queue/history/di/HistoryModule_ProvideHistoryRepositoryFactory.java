/*
 * Dagger factory that yields the HistoryRepository binding by passing six dependencies to
 * HistoryModule.provideHistoryRepository: the API, the DAO, a Transacter, the authenticated user,
 * preferences and the history-item mapper. The constructor stores the providers, and they are read
 * only inside get(), each one once per call, in the order the module method expects. The module
 * chooses the concrete repository; this class only gathers arguments and checks the result for
 * null. No instance is cached here, so each get() calls the module again.
 */
package oreilly.queue.history.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences;
import oreilly.queue.history.data.HistoryApi;
import oreilly.queue.history.data.mapper.HistoryItemToContentElementMapper;
import oreilly.queue.history.domain.HistoryDao;
import oreilly.queue.history.domain.HistoryRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HistoryModule_ProvideHistoryRepositoryFactory implements Factory<HistoryRepository> {
  private final HistoryModule module;

  private final Provider<HistoryApi> historyApiProvider;

  private final Provider<HistoryDao> historyDaoProvider;

  /**
   * Unlike the dependencies of HistoryRepositoryImpl's own factory, this set includes a
   * Transacter, which goes only to the module method.
   */
  private final Provider<Transacter> transacterProvider;

  private final Provider<User> authenticatedUserProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<HistoryItemToContentElementMapper> historyItemToContentElementMapperProvider;

  public HistoryModule_ProvideHistoryRepositoryFactory(HistoryModule module,
      Provider<HistoryApi> historyApiProvider, Provider<HistoryDao> historyDaoProvider,
      Provider<Transacter> transacterProvider, Provider<User> authenticatedUserProvider,
      Provider<Preferences> preferencesProvider,
      Provider<HistoryItemToContentElementMapper> historyItemToContentElementMapperProvider) {
    this.module = module;
    this.historyApiProvider = historyApiProvider;
    this.historyDaoProvider = historyDaoProvider;
    this.transacterProvider = transacterProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
    this.preferencesProvider = preferencesProvider;
    this.historyItemToContentElementMapperProvider = historyItemToContentElementMapperProvider;
  }

  @Override
  public HistoryRepository get() {
    return provideHistoryRepository(module, historyApiProvider.get(), historyDaoProvider.get(), transacterProvider.get(), authenticatedUserProvider.get(), preferencesProvider.get(), historyItemToContentElementMapperProvider.get());
  }

  /**
   * Static entry that wraps the same seven arguments; it only stores them and reads no provider.
   */
  public static HistoryModule_ProvideHistoryRepositoryFactory create(HistoryModule module,
      Provider<HistoryApi> historyApiProvider, Provider<HistoryDao> historyDaoProvider,
      Provider<Transacter> transacterProvider, Provider<User> authenticatedUserProvider,
      Provider<Preferences> preferencesProvider,
      Provider<HistoryItemToContentElementMapper> historyItemToContentElementMapperProvider) {
    return new HistoryModule_ProvideHistoryRepositoryFactory(module, historyApiProvider, historyDaoProvider, transacterProvider, authenticatedUserProvider, preferencesProvider, historyItemToContentElementMapperProvider);
  }

  /**
   * A null repository from the module raises a NullPointerException via checkNotNullFromProvides,
   * so injection sites never receive null.
   */
  public static HistoryRepository provideHistoryRepository(HistoryModule instance,
      HistoryApi historyApi, HistoryDao historyDao, Transacter transacter, User authenticatedUser,
      Preferences preferences, HistoryItemToContentElementMapper historyItemToContentElementMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryRepository(historyApi, historyDao, transacter, authenticatedUser, preferences, historyItemToContentElementMapper));
  }
}
