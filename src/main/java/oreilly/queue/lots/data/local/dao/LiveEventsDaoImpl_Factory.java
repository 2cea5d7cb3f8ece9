/*
 * Dagger factory for LiveEventsDaoImpl: get reads a Transacter and the authenticated User from
 * their providers and passes both to newInstance, which calls the constructor. The static create
 * only wraps the two providers.
 */
package oreilly.queue.lots.data.local.dao;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LiveEventsDaoImpl_Factory implements Factory<LiveEventsDaoImpl> {
  private final Provider<Transacter> transacterProvider;

  private final Provider<User> authenticatedUserProvider;

  public LiveEventsDaoImpl_Factory(Provider<Transacter> transacterProvider,
      Provider<User> authenticatedUserProvider) {
    this.transacterProvider = transacterProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  @Override
  public LiveEventsDaoImpl get() {
    // Providers are read on every call, so each get builds a new DAO bound to whatever User the
    // provider returns at that moment.
    return newInstance(transacterProvider.get(), authenticatedUserProvider.get());
  }

  public static LiveEventsDaoImpl_Factory create(Provider<Transacter> transacterProvider,
      Provider<User> authenticatedUserProvider) {
    return new LiveEventsDaoImpl_Factory(transacterProvider, authenticatedUserProvider);
  }

  // Parameter order mirrors the constructor: transacter first, then user.
  public static LiveEventsDaoImpl newInstance(Transacter transacter, User authenticatedUser) {
    return new LiveEventsDaoImpl(transacter, authenticatedUser);
  }
}
