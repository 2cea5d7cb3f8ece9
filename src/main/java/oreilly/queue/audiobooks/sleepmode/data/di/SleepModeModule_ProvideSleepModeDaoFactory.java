/*
 * Supplies the SleepModeDao binding by calling SleepModeModule.provideSleepModeDao with a
 * SharedPreferences value taken from the provider each time get() runs. The factory holds the
 * module and reuses it for every call. The Singleton scope metadata leaves keeping one DAO per
 * component to the component, not to this class.
 */
package oreilly.queue.audiobooks.sleepmode.data.di;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.audiobooks.sleepmode.domain.dao.SleepModeDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SleepModeModule_ProvideSleepModeDaoFactory implements Factory<SleepModeDao> {
  private final SleepModeModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SleepModeModule_ProvideSleepModeDaoFactory(SleepModeModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SleepModeDao get() {
    // Every call to get() reaches the module method again, so this class does nothing to stop the
    // module from creating a new DAO on each call.
    return provideSleepModeDao(module, sharedPreferencesProvider.get());
  }

  public static SleepModeModule_ProvideSleepModeDaoFactory create(SleepModeModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SleepModeModule_ProvideSleepModeDaoFactory(module, sharedPreferencesProvider);
  }

  public static SleepModeDao provideSleepModeDao(SleepModeModule module,
      SharedPreferences sharedPreferences) {
    // A null return from the module is turned into a NullPointerException here, so a faulty
    // provides method fails at the point of injection.
    return Preconditions.checkNotNullFromProvides(module.provideSleepModeDao(sharedPreferences));
  }
}
