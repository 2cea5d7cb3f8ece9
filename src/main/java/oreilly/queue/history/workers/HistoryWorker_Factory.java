/*
 * Builds HistoryWorker from two kinds of arguments. The Context and WorkerParameters come from the
 * caller of get, while the repository, DAO and User come from providers stored at construction.
 * Unlike the other factories in this document, it implements no Factory interface, because get
 * needs those two extra arguments. HistoryWorker_AssistedFactory_Impl is the caller that supplies
 * them.
 */
package oreilly.queue.history.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.history.domain.HistoryDao;
import oreilly.queue.history.domain.HistoryRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HistoryWorker_Factory {
  private final Provider<HistoryRepository> repositoryProvider;

  private final Provider<HistoryDao> daoProvider;

  private final Provider<User> authenticatedUserProvider;

  public HistoryWorker_Factory(Provider<HistoryRepository> repositoryProvider,
      Provider<HistoryDao> daoProvider, Provider<User> authenticatedUserProvider) {
    this.repositoryProvider = repositoryProvider;
    this.daoProvider = daoProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  public HistoryWorker get(Context context, WorkerParameters params) {
    // The providers are resolved on every call, so each worker receives what the bindings yield at
    // the moment it is created, not at the moment this factory was built.
    return newInstance(context, params, repositoryProvider.get(), daoProvider.get(), authenticatedUserProvider.get());
  }

  public static HistoryWorker_Factory create(Provider<HistoryRepository> repositoryProvider,
      Provider<HistoryDao> daoProvider, Provider<User> authenticatedUserProvider) {
    return new HistoryWorker_Factory(repositoryProvider, daoProvider, authenticatedUserProvider);
  }

  public static HistoryWorker newInstance(Context context, WorkerParameters params,
      HistoryRepository repository, HistoryDao dao, User authenticatedUser) {
    return new HistoryWorker(context, params, repository, dao, authenticatedUser);
  }
}
