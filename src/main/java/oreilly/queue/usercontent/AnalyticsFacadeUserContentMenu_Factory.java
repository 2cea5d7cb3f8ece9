/*
 * Builds AnalyticsFacadeUserContentMenu objects for Dagger from two providers, one for
 * OrmAnalytics and one for OrmFirebaseAnalytics. create stores both providers in a factory. get
 * resolves them and hands the results to newInstance, which calls the constructor directly, so
 * each get returns a fresh facade.
 */
package oreilly.queue.usercontent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.analytics.OrmAnalytics;
import oreilly.queue.analytics.OrmFirebaseAnalytics;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsFacadeUserContentMenu_Factory implements Factory<AnalyticsFacadeUserContentMenu> {
  private final Provider<OrmAnalytics> analyticsProvider;

  private final Provider<OrmFirebaseAnalytics> firebaseAnalyticsProvider;

  public AnalyticsFacadeUserContentMenu_Factory(Provider<OrmAnalytics> analyticsProvider,
      Provider<OrmFirebaseAnalytics> firebaseAnalyticsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public AnalyticsFacadeUserContentMenu get() {
    // Both providers are resolved on every call, analytics first and then Firebase analytics,
    // matching the constructor's argument order.
    return newInstance(analyticsProvider.get(), firebaseAnalyticsProvider.get());
  }

  public static AnalyticsFacadeUserContentMenu_Factory create(Provider<OrmAnalytics> analyticsProvider,
      Provider<OrmFirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AnalyticsFacadeUserContentMenu_Factory(analyticsProvider, firebaseAnalyticsProvider);
  }

  /**
   * Builds the facade directly from dependencies that are already resolved, bypassing the
   * providers.
   */
  public static AnalyticsFacadeUserContentMenu newInstance(OrmAnalytics analytics,
      OrmFirebaseAnalytics firebaseAnalytics) {
    return new AnalyticsFacadeUserContentMenu(analytics, firebaseAnalytics);
  }
}
