/*
 * Builds AnalyticFacadeSearch from two analytics dependencies, a Firebase-backed one and a general
 * client. get() reads both providers and forwards them to newInstance, which calls the
 * constructor; create wraps the providers in a new factory.
 */
package oreilly.queue.search.kotlin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.analytics.OrmAnalytics;
import oreilly.queue.analytics.OrmFirebaseAnalytics;

/**
 * Empty scope metadata means the facade is unscoped, so each get() builds a new one around
 * whatever the two providers return.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticFacadeSearch_Factory implements Factory<AnalyticFacadeSearch> {
  private final Provider<OrmFirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<OrmAnalytics> analyticsClientProvider;

  public AnalyticFacadeSearch_Factory(Provider<OrmFirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<OrmAnalytics> analyticsClientProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.analyticsClientProvider = analyticsClientProvider;
  }

  @Override
  public AnalyticFacadeSearch get() {
    return newInstance(firebaseAnalyticsProvider.get(), analyticsClientProvider.get());
  }

  public static AnalyticFacadeSearch_Factory create(
      Provider<OrmFirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<OrmAnalytics> analyticsClientProvider) {
    return new AnalyticFacadeSearch_Factory(firebaseAnalyticsProvider, analyticsClientProvider);
  }

  /**
   * Firebase analytics comes first, then the general client, matching the constructor's parameter
   * order.
   */
  public static AnalyticFacadeSearch newInstance(OrmFirebaseAnalytics firebaseAnalytics,
      OrmAnalytics analyticsClient) {
    return new AnalyticFacadeSearch(firebaseAnalytics, analyticsClient);
  }
}
