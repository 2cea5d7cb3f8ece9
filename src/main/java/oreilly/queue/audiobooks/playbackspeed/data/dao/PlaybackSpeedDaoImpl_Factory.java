/*
 * Builds PlaybackSpeedDaoImpl objects for Dagger. The constructor and create only store the
 * SharedPreferences provider, and get() resolves it on each call before passing the value to the
 * static newInstance.
 */
package oreilly.queue.audiobooks.playbackspeed.data.dao;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlaybackSpeedDaoImpl_Factory implements Factory<PlaybackSpeedDaoImpl> {
  private final Provider<SharedPreferences> sharedPrefProvider;

  public PlaybackSpeedDaoImpl_Factory(Provider<SharedPreferences> sharedPrefProvider) {
    this.sharedPrefProvider = sharedPrefProvider;
  }

  @Override
  public PlaybackSpeedDaoImpl get() {
    // This class carries no scope and keeps no result, so every get() call builds a separate
    // PlaybackSpeedDaoImpl; any sharing has to come from the component that uses this factory.
    return newInstance(sharedPrefProvider.get());
  }

  public static PlaybackSpeedDaoImpl_Factory create(
      Provider<SharedPreferences> sharedPrefProvider) {
    return new PlaybackSpeedDaoImpl_Factory(sharedPrefProvider);
  }

  public static PlaybackSpeedDaoImpl newInstance(SharedPreferences sharedPref) {
    return new PlaybackSpeedDaoImpl(sharedPref);
  }
}
