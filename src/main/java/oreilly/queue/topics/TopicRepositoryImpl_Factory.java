/*
 * Builds TopicRepositoryImpl instances for Dagger from a Transacter that it pulls from a provider;
 * get() resolves that provider and passes the Transacter to the static newInstance.
 */
package oreilly.queue.topics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.local.transacter.Transacter;

// This is generated code from Dagger hilt. Please be careful when making changes.

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TopicRepositoryImpl_Factory implements Factory<TopicRepositoryImpl> {
  private final Provider<Transacter> transacterProvider;

  public TopicRepositoryImpl_Factory(Provider<Transacter> transacterProvider) {
    this.transacterProvider = transacterProvider;
  }

  @Override
  public TopicRepositoryImpl get() {
    // The provider is resolved again on every call, so each get() constructs a new repository.
    return newInstance(transacterProvider.get());
  }

  public static TopicRepositoryImpl_Factory create(Provider<Transacter> transacterProvider) {
    // Returns a new factory on every call, not a shared one.
    return new TopicRepositoryImpl_Factory(transacterProvider);
  }

  public static TopicRepositoryImpl newInstance(Transacter transacter) {
    // Constructs the repository directly for callers that already hold a Transacter.
    return new TopicRepositoryImpl(transacter);
  }
}
