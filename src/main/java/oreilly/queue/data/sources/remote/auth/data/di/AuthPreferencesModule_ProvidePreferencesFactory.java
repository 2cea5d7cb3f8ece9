/*
 * Supplies the Preferences interface for Dagger by handing an EncryptedPreferences from its
 * provider to AuthPreferencesModule.providePreferences. The resulting Preferences is also an input
 * of the JWT repository factory in this package, and the binding is marked Singleton-scoped in its
 * metadata.
 */
package oreilly.queue.data.sources.remote.auth.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.auth.data.dao.EncryptedPreferences;
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthPreferencesModule_ProvidePreferencesFactory implements Factory<Preferences> {
  // This provider yields EncryptedPreferences and is resolved only when get runs.
  private final Provider<EncryptedPreferences> sharedPreferencesProvider;

  public AuthPreferencesModule_ProvidePreferencesFactory(
      Provider<EncryptedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Preferences get() {
    return providePreferences(sharedPreferencesProvider.get());
  }

  public static AuthPreferencesModule_ProvidePreferencesFactory create(
      Provider<EncryptedPreferences> sharedPreferencesProvider) {
    return new AuthPreferencesModule_ProvidePreferencesFactory(sharedPreferencesProvider);
  }

  // A null from the module is turned into a NullPointerException by checkNotNullFromProvides.
  public static Preferences providePreferences(EncryptedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(AuthPreferencesModule.INSTANCE.providePreferences(sharedPreferences));
  }
}
