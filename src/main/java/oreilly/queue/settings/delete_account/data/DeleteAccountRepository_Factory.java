/*
 * Creates DeleteAccountRepository instances, each wrapping a DeleteAccountService taken from the
 * held provider. get() fetches a service and hands it to newInstance, and create() wraps a
 * provider in a new factory. The factory keeps no instance, so every get() constructs a fresh
 * repository.
 */
package oreilly.queue.settings.delete_account.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeleteAccountRepository_Factory implements Factory<DeleteAccountRepository> {
  private final Provider<DeleteAccountService> serviceProvider;

  public DeleteAccountRepository_Factory(Provider<DeleteAccountService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DeleteAccountRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static DeleteAccountRepository_Factory create(
      Provider<DeleteAccountService> serviceProvider) {
    return new DeleteAccountRepository_Factory(serviceProvider);
  }

  /**
   * Builds the repository directly, without the provider, for callers that already hold a service.
   */
  public static DeleteAccountRepository newInstance(DeleteAccountService service) {
    return new DeleteAccountRepository(service);
  }
}
