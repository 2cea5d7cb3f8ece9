/*
 * Builds AnalyticsFacadePlaylistDetail objects from two providers, one for OrmAnalytics and one
 * for OrmFirebaseAnalytics. get() resolves both, general analytics first, and passes them to
 * newInstance, which calls the facade's constructor. The factory keeps no built object, so each
 * get() returns a new facade.
 */
package oreilly.queue.playlists.kotlin.playlist_detail;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsFacadePlaylistDetail_Factory implements Factory<AnalyticsFacadePlaylistDetail> {
  private final Provider<OrmAnalytics> analyticsProvider;

  private final Provider<OrmFirebaseAnalytics> firebaseAnalyticsProvider;

  public AnalyticsFacadePlaylistDetail_Factory(Provider<OrmAnalytics> analyticsProvider,
      Provider<OrmFirebaseAnalytics> firebaseAnalyticsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public AnalyticsFacadePlaylistDetail get() {
    return newInstance(analyticsProvider.get(), firebaseAnalyticsProvider.get());
  }

  public static AnalyticsFacadePlaylistDetail_Factory create(
      Provider<OrmAnalytics> analyticsProvider,
      Provider<OrmFirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AnalyticsFacadePlaylistDetail_Factory(analyticsProvider, firebaseAnalyticsProvider);
  }

  // Usable with both values already in hand and no providers; the argument order follows the
  // facade's constructor, general analytics and then Firebase.
  public static AnalyticsFacadePlaylistDetail newInstance(OrmAnalytics analytics,
      OrmFirebaseAnalytics firebaseAnalytics) {
    return new AnalyticsFacadePlaylistDetail(analytics, firebaseAnalytics);
  }
}
