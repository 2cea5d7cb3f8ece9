/*
 * Dagger factory that builds HistoryRepositoryImpl from five providers: the API, the DAO, the
 * authenticated user, preferences and the history-item mapper. The constructor only stores the
 * providers. Each get() pulls a value from every provider and passes them, in constructor order,
 * to newInstance, so every call yields a new repository. create is the static entry that wraps the
 * same providers, and newInstance lets callers that already hold the values skip the providers.
 */
package oreilly.queue.history.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences;
import oreilly.queue.history.data.mapper.HistoryItemToContentElementMapper;
import oreilly.queue.history.domain.HistoryDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HistoryRepositoryImpl_Factory implements Factory<HistoryRepositoryImpl> {
  private final Provider<HistoryApi> historyApiProvider;

  private final Provider<HistoryDao> historyDaoProvider;

  private final Provider<User> authenticatedUserProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<HistoryItemToContentElementMapper> historyItemToContentElementMapperProvider;

  public HistoryRepositoryImpl_Factory(Provider<HistoryApi> historyApiProvider,
      Provider<HistoryDao> historyDaoProvider, Provider<User> authenticatedUserProvider,
      Provider<Preferences> preferencesProvider,
      Provider<HistoryItemToContentElementMapper> historyItemToContentElementMapperProvider) {
    this.historyApiProvider = historyApiProvider;
    this.historyDaoProvider = historyDaoProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
    this.preferencesProvider = preferencesProvider;
    this.historyItemToContentElementMapperProvider = historyItemToContentElementMapperProvider;
  }

  /**
   * Providers are asked in argument order at call time, so a provider that throws stops the build
   * before the constructor runs.
   */
  @Override
  public HistoryRepositoryImpl get() {
    return newInstance(historyApiProvider.get(), historyDaoProvider.get(), authenticatedUserProvider.get(), preferencesProvider.get(), historyItemToContentElementMapperProvider.get());
  }

  public static HistoryRepositoryImpl_Factory create(
      Provider<HistoryApi> historyApiProvider, Provider<HistoryDao> historyDaoProvider,
      Provider<User> authenticatedUserProvider, Provider<Preferences> preferencesProvider,
      Provider<HistoryItemToContentElementMapper> historyItemToContentElementMapperProvider) {
    return new HistoryRepositoryImpl_Factory(historyApiProvider, historyDaoProvider, authenticatedUserProvider, preferencesProvider, historyItemToContentElementMapperProvider);
  }

  /**
   * Argument order must match the HistoryRepositoryImpl constructor. Changing its parameters means
   * changing this method, get() and create together.
   */
  public static HistoryRepositoryImpl newInstance(HistoryApi historyApi, HistoryDao historyDao,
      User authenticatedUser, Preferences preferences,
      HistoryItemToContentElementMapper historyItemToContentElementMapper) {
    return new HistoryRepositoryImpl(historyApi, historyDao, authenticatedUser, preferences, historyItemToContentElementMapper);
  }
}
