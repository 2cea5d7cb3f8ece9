/*
 * Wraps SharedPreferences into DownloadContentManagerPreferences through
 * DownloadContentManagerModule.INSTANCE; the content-storage DAO factory in this package asks for
 * this type as an input.
 */
package oreilly.queue.downloads.data.di;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.downloads.domain.dao.DownloadContentManagerPreferences;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DownloadContentManagerModule_ProvideDownloadContentManagerPreferencesFactory implements Factory<DownloadContentManagerPreferences> {
  /**
   * Holds the preferences source unresolved until get(), which reads it once per built object.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DownloadContentManagerModule_ProvideDownloadContentManagerPreferencesFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DownloadContentManagerPreferences get() {
    // Each get() resolves SharedPreferences and builds a new preferences wrapper; sharing one
    // wrapper depends on the Singleton scope being applied around this factory.
    return provideDownloadContentManagerPreferences(sharedPreferencesProvider.get());
  }

  public static DownloadContentManagerModule_ProvideDownloadContentManagerPreferencesFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DownloadContentManagerModule_ProvideDownloadContentManagerPreferencesFactory(sharedPreferencesProvider);
  }

  public static DownloadContentManagerPreferences provideDownloadContentManagerPreferences(
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides throws NullPointerException on a null result, so callers never
    // receive a null preferences object.
    return Preconditions.checkNotNullFromProvides(DownloadContentManagerModule.INSTANCE.provideDownloadContentManagerPreferences(sharedPreferences));
  }
}
