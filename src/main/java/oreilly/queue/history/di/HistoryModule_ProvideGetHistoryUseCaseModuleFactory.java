/*
 * Dagger factory that supplies GetHistoryUseCase by calling HistoryModule's provider method with
 * six dependencies: the history repository, the progress repository, the history and progress
 * DAOs, a DispatcherFacade and the authenticated user. The module instance is held directly, while
 * the other six are held as providers and read only inside get(). get() forwards to the static
 * provideGetHistoryUseCaseModule, which calls the module and rejects a null result. Although the
 * binding is recorded as Singleton scoped, this class keeps no instance, so each get() calls the
 * module again.
 */
package oreilly.queue.history.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.history.domain.HistoryDao;
import oreilly.queue.history.domain.HistoryRepository;
import oreilly.queue.history.domain.use_case.GetHistoryUseCase;
import oreilly.queue.progress.data.local.dao.ProgressDao;
import oreilly.queue.progress.data.repository.ProgressRepository;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HistoryModule_ProvideGetHistoryUseCaseModuleFactory implements Factory<GetHistoryUseCase> {
  /**
   * The module's provideGetHistoryUseCaseModule method decides how the use case is built; this
   * factory passes the values through unchanged.
   */
  private final HistoryModule module;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  private final Provider<HistoryDao> historyDaoProvider;

  private final Provider<ProgressDao> progressDaoProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<User> authenticatedUserProvider;

  public HistoryModule_ProvideGetHistoryUseCaseModuleFactory(HistoryModule module,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<HistoryDao> historyDaoProvider, Provider<ProgressDao> progressDaoProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<User> authenticatedUserProvider) {
    this.module = module;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.historyDaoProvider = historyDaoProvider;
    this.progressDaoProvider = progressDaoProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  @Override
  public GetHistoryUseCase get() {
    return provideGetHistoryUseCaseModule(module, historyRepositoryProvider.get(), progressRepositoryProvider.get(), historyDaoProvider.get(), progressDaoProvider.get(), dispatcherFacadeProvider.get(), authenticatedUserProvider.get());
  }

  public static HistoryModule_ProvideGetHistoryUseCaseModuleFactory create(HistoryModule module,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<HistoryDao> historyDaoProvider, Provider<ProgressDao> progressDaoProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<User> authenticatedUserProvider) {
    return new HistoryModule_ProvideGetHistoryUseCaseModuleFactory(module, historyRepositoryProvider, progressRepositoryProvider, historyDaoProvider, progressDaoProvider, dispatcherFacadeProvider, authenticatedUserProvider);
  }

  /**
   * Static path usable without providers. The six values must be passed in the same order the
   * module method declares them.
   */
  public static GetHistoryUseCase provideGetHistoryUseCaseModule(HistoryModule instance,
      HistoryRepository historyRepository, ProgressRepository progressRepository,
      HistoryDao historyDao, ProgressDao progressDao, DispatcherFacade dispatcherFacade,
      User authenticatedUser) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null use case never reaches injection sites.
    return Preconditions.checkNotNullFromProvides(instance.provideGetHistoryUseCaseModule(historyRepository, progressRepository, historyDao, progressDao, dispatcherFacade, authenticatedUser));
  }
}
