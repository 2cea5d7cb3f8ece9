/*
 * Builds RecommendationsDaoImpl instances for Dagger. get() takes a Transacter from the held
 * provider on each call and hands it to newInstance, which calls the constructor directly.
 */
package oreilly.queue.recommendations.data.local.dao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecommendationsDaoImpl_Factory implements Factory<RecommendationsDaoImpl> {
  /**
   * Asked once per get() call, so whether separate DAOs share a Transacter depends on the binding
   * behind this provider.
   */
  private final Provider<Transacter> transacterProvider;

  public RecommendationsDaoImpl_Factory(Provider<Transacter> transacterProvider) {
    this.transacterProvider = transacterProvider;
  }

  @Override
  public RecommendationsDaoImpl get() {
    return newInstance(transacterProvider.get());
  }

  public static RecommendationsDaoImpl_Factory create(Provider<Transacter> transacterProvider) {
    return new RecommendationsDaoImpl_Factory(transacterProvider);
  }

  public static RecommendationsDaoImpl newInstance(Transacter transacter) {
    return new RecommendationsDaoImpl(transacter);
  }
}
