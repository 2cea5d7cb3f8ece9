/*
 * Constructs DeleteAccountViewModel from three collaborators: the current User, the
 * DeleteAccountDao and the DeleteAccountRepository. get() reads each provider once, in the order
 * user, dao, repository, and passes the results to newInstance. No scope is recorded, so every
 * get() builds a new view model. The dao and repository it receives follow the scopes of their own
 * bindings.
 */
package oreilly.queue.settings.delete_account.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.settings.delete_account.data.DeleteAccountRepository;
import oreilly.queue.settings.delete_account.domain.DeleteAccountDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeleteAccountViewModel_Factory implements Factory<DeleteAccountViewModel> {
  private final Provider<User> userProvider;

  private final Provider<DeleteAccountDao> daoProvider;

  private final Provider<DeleteAccountRepository> repositoryProvider;

  public DeleteAccountViewModel_Factory(Provider<User> userProvider,
      Provider<DeleteAccountDao> daoProvider,
      Provider<DeleteAccountRepository> repositoryProvider) {
    this.userProvider = userProvider;
    this.daoProvider = daoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteAccountViewModel get() {
    // Fresh values are pulled from all three providers on each call. The view model keeps only
    // what it receives at construction time.
    return newInstance(userProvider.get(), daoProvider.get(), repositoryProvider.get());
  }

  public static DeleteAccountViewModel_Factory create(Provider<User> userProvider,
      Provider<DeleteAccountDao> daoProvider,
      Provider<DeleteAccountRepository> repositoryProvider) {
    return new DeleteAccountViewModel_Factory(userProvider, daoProvider, repositoryProvider);
  }

  public static DeleteAccountViewModel newInstance(User user, DeleteAccountDao dao,
      DeleteAccountRepository repository) {
    return new DeleteAccountViewModel(user, dao, repository);
  }
}
