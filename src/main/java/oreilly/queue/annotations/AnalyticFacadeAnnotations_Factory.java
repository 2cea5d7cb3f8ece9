/*
 * Builds AnalyticFacadeAnnotations objects for injection by pulling an OrmAnalytics from the
 * stored provider on every get() call and passing it to newInstance. newInstance runs the
 * constructor directly, so each get() returns a new facade. The scope and qualifier annotations
 * are empty, so no scope or qualifier is recorded.
 */
package oreilly.queue.annotations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.analytics.OrmAnalytics;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticFacadeAnnotations_Factory implements Factory<AnalyticFacadeAnnotations> {
  private final Provider<OrmAnalytics> analyticsClientProvider;

  public AnalyticFacadeAnnotations_Factory(Provider<OrmAnalytics> analyticsClientProvider) {
    this.analyticsClientProvider = analyticsClientProvider;
  }

  @Override
  public AnalyticFacadeAnnotations get() {
    return newInstance(analyticsClientProvider.get());
  }

  public static AnalyticFacadeAnnotations_Factory create(
      Provider<OrmAnalytics> analyticsClientProvider) {
    return new AnalyticFacadeAnnotations_Factory(analyticsClientProvider);
  }

  public static AnalyticFacadeAnnotations newInstance(OrmAnalytics analyticsClient) {
    return new AnalyticFacadeAnnotations(analyticsClient);
  }
}
