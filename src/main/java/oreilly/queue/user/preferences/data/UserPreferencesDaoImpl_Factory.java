/*
 * Builds UserPreferencesDaoImpl objects for Dagger from a SharedPreferences provider. create wraps
 * the provider in a factory, get resolves it, and newInstance calls the constructor, so every get
 * call yields a new DAO.
 */
package oreilly.queue.user.preferences.data;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserPreferencesDaoImpl_Factory implements Factory<UserPreferencesDaoImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UserPreferencesDaoImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserPreferencesDaoImpl get() {
    // The provider is asked again on every call, and nothing is cached in this factory.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static UserPreferencesDaoImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UserPreferencesDaoImpl_Factory(sharedPreferencesProvider);
  }

  public static UserPreferencesDaoImpl newInstance(SharedPreferences sharedPreferences) {
    return new UserPreferencesDaoImpl(sharedPreferences);
  }
}
