/*
 * Builds AnalyticsFacadePlayerSleepModelViewModel from an OrmAnalytics value that is resolved each
 * time get() runs. With no scope declared, each call yields a separate facade.
 * BottomSheetPlayerSleepModeViewModel_Factory consumes this type as its analytics dependency.
 */
package oreilly.queue.audiobooks.sleepmode.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.analytics.OrmAnalytics;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsFacadePlayerSleepModelViewModel_Factory implements Factory<AnalyticsFacadePlayerSleepModelViewModel> {
  private final Provider<OrmAnalytics> analyticsProvider;

  public AnalyticsFacadePlayerSleepModelViewModel_Factory(
      Provider<OrmAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsFacadePlayerSleepModelViewModel get() {
    // The OrmAnalytics provider is resolved only here, so creating the factory never touches
    // analytics.
    return newInstance(analyticsProvider.get());
  }

  public static AnalyticsFacadePlayerSleepModelViewModel_Factory create(
      Provider<OrmAnalytics> analyticsProvider) {
    return new AnalyticsFacadePlayerSleepModelViewModel_Factory(analyticsProvider);
  }

  public static AnalyticsFacadePlayerSleepModelViewModel newInstance(OrmAnalytics analytics) {
    return new AnalyticsFacadePlayerSleepModelViewModel(analytics);
  }
}
