/*
 * Builds AnalyticsFacadeTotriView instances for Dagger from an OrmAnalytics object that it pulls
 * from a provider; get() resolves that provider and passes the analytics object to the static
 * newInstance.
 */
package oreilly.queue.totri;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.analytics.OrmAnalytics;

// This is generated code from Dagger hilt. Please be careful when making changes.

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsFacadeTotriView_Factory implements Factory<AnalyticsFacadeTotriView> {
  private final Provider<OrmAnalytics> analyticsProvider;

  public AnalyticsFacadeTotriView_Factory(Provider<OrmAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsFacadeTotriView get() {
    // The provider is resolved again on every call, so each get() constructs a new
    // AnalyticsFacadeTotriView.
    return newInstance(analyticsProvider.get());
  }

  public static AnalyticsFacadeTotriView_Factory create(
      Provider<OrmAnalytics> analyticsProvider) {
    // Returns a new factory on every call, not a shared one.
    return new AnalyticsFacadeTotriView_Factory(analyticsProvider);
  }

  public static AnalyticsFacadeTotriView newInstance(OrmAnalytics analytics) {
    // Constructs the facade directly for callers that already hold an OrmAnalytics object.
    return new AnalyticsFacadeTotriView(analytics);
  }
}
