/*
 * Supplies Android SharedPreferences for Dagger by passing the Application from its provider to
 * AuthPreferencesModule.provideSharedPreferences. The result is an input of the UserPreferencesDao
 * factory in this package, and the binding is marked Singleton-scoped in its metadata.
 */
package oreilly.queue.data.sources.remote.auth.data.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthPreferencesModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Application> appProvider;

  public AuthPreferencesModule_ProvideSharedPreferencesFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  // No caching happens here: each call resolves the Application and calls the module again.
  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(appProvider.get());
  }

  public static AuthPreferencesModule_ProvideSharedPreferencesFactory create(
      Provider<Application> appProvider) {
    return new AuthPreferencesModule_ProvideSharedPreferencesFactory(appProvider);
  }

  // checkNotNullFromProvides throws a NullPointerException on a null module result.
  public static SharedPreferences provideSharedPreferences(Application app) {
    return Preconditions.checkNotNullFromProvides(AuthPreferencesModule.INSTANCE.provideSharedPreferences(app));
  }
}
