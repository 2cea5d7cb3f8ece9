/*
 * Creates AnalyticsFacadeAddDeletePlaylistItemViewModel objects, each wrapping an OrmAnalytics
 * taken from the stored provider when get() runs. create() returns a new factory on each call.
 * newInstance builds a facade from an OrmAnalytics the caller already holds.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.analytics.OrmAnalytics;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsFacadeAddDeletePlaylistItemViewModel_Factory implements Factory<AnalyticsFacadeAddDeletePlaylistItemViewModel> {
  private final Provider<OrmAnalytics> analyticsProvider;

  public AnalyticsFacadeAddDeletePlaylistItemViewModel_Factory(
      Provider<OrmAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsFacadeAddDeletePlaylistItemViewModel get() {
    // A new facade is built on every call. Whether facades share one OrmAnalytics depends on how
    // analyticsProvider is scoped.
    return newInstance(analyticsProvider.get());
  }

  public static AnalyticsFacadeAddDeletePlaylistItemViewModel_Factory create(
      Provider<OrmAnalytics> analyticsProvider) {
    return new AnalyticsFacadeAddDeletePlaylistItemViewModel_Factory(analyticsProvider);
  }

  /**
   * get() passes through here, so the facade's constructor is called in one place.
   */
  public static AnalyticsFacadeAddDeletePlaylistItemViewModel newInstance(OrmAnalytics analytics) {
    return new AnalyticsFacadeAddDeletePlaylistItemViewModel(analytics);
  }
}
