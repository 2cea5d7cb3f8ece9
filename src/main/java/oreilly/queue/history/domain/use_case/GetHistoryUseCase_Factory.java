/*
 * Builds GetHistoryUseCase instances from six providers: the history and progress repositories,
 * their two DAOs, a dispatcher facade and the signed-in User. The providers are stored at
 * construction and resolved only inside get(). Each call asks every provider again and passes the
 * six results, in a fixed order, to newInstance, which calls the use case constructor. create() is
 * the static entry point that wires the providers. newInstance lets a caller that already holds
 * the six dependencies skip the providers.
 */
package oreilly.queue.history.domain.use_case;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.history.domain.HistoryDao;
import oreilly.queue.history.domain.HistoryRepository;
import oreilly.queue.progress.data.local.dao.ProgressDao;
import oreilly.queue.progress.data.repository.ProgressRepository;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetHistoryUseCase_Factory implements Factory<GetHistoryUseCase> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  private final Provider<HistoryDao> historyDaoProvider;

  private final Provider<ProgressDao> progressDaoProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  // Read on each get() call rather than at construction, so the factory holds no User of its own.
  private final Provider<User> authenticatedUserProvider;

  public GetHistoryUseCase_Factory(Provider<HistoryRepository> historyRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<HistoryDao> historyDaoProvider, Provider<ProgressDao> progressDaoProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<User> authenticatedUserProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.historyDaoProvider = historyDaoProvider;
    this.progressDaoProvider = progressDaoProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  @Override
  public GetHistoryUseCase get() {
    // The provider results are passed by position, in the order the GetHistoryUseCase constructor
    // declares its parameters. No instance is cached, so each call returns a new use case.
    return newInstance(historyRepositoryProvider.get(), progressRepositoryProvider.get(), historyDaoProvider.get(), progressDaoProvider.get(), dispatcherFacadeProvider.get(), authenticatedUserProvider.get());
  }

  public static GetHistoryUseCase_Factory create(
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<HistoryDao> historyDaoProvider, Provider<ProgressDao> progressDaoProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<User> authenticatedUserProvider) {
    return new GetHistoryUseCase_Factory(historyRepositoryProvider, progressRepositoryProvider, historyDaoProvider, progressDaoProvider, dispatcherFacadeProvider, authenticatedUserProvider);
  }

  public static GetHistoryUseCase newInstance(HistoryRepository historyRepository,
      ProgressRepository progressRepository, HistoryDao historyDao, ProgressDao progressDao,
      DispatcherFacade dispatcherFacade, User authenticatedUser) {
    return new GetHistoryUseCase(historyRepository, progressRepository, historyDao, progressDao, dispatcherFacade, authenticatedUser);
  }
}
