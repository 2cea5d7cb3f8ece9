/*
 * Builds ProgressDaoImpl objects for Dagger from two providers, one for a Transacter and one for
 * the authenticated User. Each get() call pulls a value from both providers and passes them to
 * newInstance, which calls the constructor. The static create() only wraps the two providers in a
 * factory, while newInstance builds the object directly from values the caller already holds.
 */
package oreilly.queue.progress.data.local.dao;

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
public final class ProgressDaoImpl_Factory implements Factory<ProgressDaoImpl> {
  private final Provider<Transacter> transacterProvider;

  private final Provider<User> authenticatedUserProvider;

  public ProgressDaoImpl_Factory(Provider<Transacter> transacterProvider,
      Provider<User> authenticatedUserProvider) {
    this.transacterProvider = transacterProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  @Override
  public ProgressDaoImpl get() {
    // Nothing is cached here, so every get() constructs a new ProgressDaoImpl; the transacter
    // provider is read before the user provider.
    return newInstance(transacterProvider.get(), authenticatedUserProvider.get());
  }

  public static ProgressDaoImpl_Factory create(Provider<Transacter> transacterProvider,
      Provider<User> authenticatedUserProvider) {
    return new ProgressDaoImpl_Factory(transacterProvider, authenticatedUserProvider);
  }

  public static ProgressDaoImpl newInstance(Transacter transacter, User authenticatedUser) {
    return new ProgressDaoImpl(transacter, authenticatedUser);
  }
}
