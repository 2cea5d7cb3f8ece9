/*
 * Dagger factory that builds a TopicDaoImpl from a Transacter provider; get() asks the provider
 * for a Transacter and constructs a new DAO with it, while the static newInstance builds one from
 * a Transacter the caller already has.
 */
package oreilly.queue.data.sources.remote.topic.data.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TopicDaoImpl_Factory implements Factory<TopicDaoImpl> {
  private final Provider<Transacter> transacterProvider;

  public TopicDaoImpl_Factory(Provider<Transacter> transacterProvider) {
    this.transacterProvider = transacterProvider;
  }

  @Override
  public TopicDaoImpl get() {
    // Nothing is cached here, so each call returns a separate TopicDaoImpl.
    return newInstance(transacterProvider.get());
  }

  public static TopicDaoImpl_Factory create(Provider<Transacter> transacterProvider) {
    return new TopicDaoImpl_Factory(transacterProvider);
  }

  public static TopicDaoImpl newInstance(Transacter transacter) {
    return new TopicDaoImpl(transacter);
  }
}
