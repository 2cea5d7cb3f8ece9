/*
 * Supplies WorkDaoImpl objects from a Transacter provider and a User provider. Unlike the other
 * dao factories here, it hands the User provider itself to the dao rather than a resolved User.
 */
package oreilly.queue.content.kotlin.data.local.dao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WorkDaoImpl_Factory implements Factory<WorkDaoImpl> {
  private final Provider<Transacter> transacterProvider;

  private final Provider<User> authenticatedUserProvider;

  public WorkDaoImpl_Factory(Provider<Transacter> transacterProvider,
      Provider<User> authenticatedUserProvider) {
    this.transacterProvider = transacterProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  @Override
  public WorkDaoImpl get() {
    // Only the transacter is resolved here. authenticatedUserProvider is passed through
    // unresolved, so WorkDaoImpl decides when the User is looked up.
    return newInstance(transacterProvider.get(), authenticatedUserProvider);
  }

  public static WorkDaoImpl_Factory create(Provider<Transacter> transacterProvider,
      Provider<User> authenticatedUserProvider) {
    return new WorkDaoImpl_Factory(transacterProvider, authenticatedUserProvider);
  }

  /**
   * Takes a Provider<User>, not a User, to match what the WorkDaoImpl constructor receives.
   */
  public static WorkDaoImpl newInstance(Transacter transacter,
      Provider<User> authenticatedUserProvider) {
    return new WorkDaoImpl(transacter, authenticatedUserProvider);
  }
}
