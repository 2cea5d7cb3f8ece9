/*
 * Supplies the PlaybackSpeedDao binding by calling PlaybackSpeedModule.provideSleepModeDao with a
 * SharedPreferences value fetched when get() runs. The same module instance serves every call. The
 * Singleton scope metadata marks the binding as component-scoped, so keeping a single result is
 * left to the component and is not done in this factory.
 */
package oreilly.queue.audiobooks.playbackspeed.data.di;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.audiobooks.playbackspeed.domain.dao.PlaybackSpeedDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlaybackSpeedModule_ProvideSleepModeDaoFactory implements Factory<PlaybackSpeedDao> {
  private final PlaybackSpeedModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PlaybackSpeedModule_ProvideSleepModeDaoFactory(PlaybackSpeedModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PlaybackSpeedDao get() {
    // The provider is resolved here rather than in the constructor, so the SharedPreferences
    // lookup is deferred until the DAO is actually requested.
    return provideSleepModeDao(module, sharedPreferencesProvider.get());
  }

  public static PlaybackSpeedModule_ProvideSleepModeDaoFactory create(
      PlaybackSpeedModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PlaybackSpeedModule_ProvideSleepModeDaoFactory(module, sharedPreferencesProvider);
  }

  public static PlaybackSpeedDao provideSleepModeDao(PlaybackSpeedModule module,
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing DAO fails at provision time instead of inside a later consumer.
    return Preconditions.checkNotNullFromProvides(module.provideSleepModeDao(sharedPreferences));
  }
}
