/*
 * Supplies UserPreferencesDao for Dagger: get takes a SharedPreferences from its provider and
 * hands it to AuthNetworkModule.provideUserPreferencesDao. The Singleton scope is recorded only as
 * metadata; get itself asks the module for a result on every call.
 */
package oreilly.queue.data.sources.remote.auth.data.di;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.user.preferences.domain.UserPreferencesDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthNetworkModule_ProvideUserPreferencesDaoFactory implements Factory<UserPreferencesDao> {
  // Resolved lazily in get, so no SharedPreferences is requested when the factory is created.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AuthNetworkModule_ProvideUserPreferencesDaoFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserPreferencesDao get() {
    return provideUserPreferencesDao(sharedPreferencesProvider.get());
  }

  public static AuthNetworkModule_ProvideUserPreferencesDaoFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AuthNetworkModule_ProvideUserPreferencesDaoFactory(sharedPreferencesProvider);
  }

  // Callers may pass a SharedPreferences directly; a null result from the module raises a
  // NullPointerException via checkNotNullFromProvides.
  public static UserPreferencesDao provideUserPreferencesDao(SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideUserPreferencesDao(sharedPreferences));
  }
}
