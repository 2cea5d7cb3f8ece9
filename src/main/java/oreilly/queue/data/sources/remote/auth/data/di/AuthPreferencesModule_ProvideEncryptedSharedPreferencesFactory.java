/*
 * Supplies EncryptedPreferences for Dagger through
 * AuthPreferencesModule.provideEncryptedSharedPreferences, given a Context from its provider. The
 * metadata lists Hilt's ApplicationContext qualifier and the Singleton scope.
 * EncryptedPreferences_Factory calls the constructor directly, whereas this path goes through the
 * module method.
 */
package oreilly.queue.data.sources.remote.auth.data.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.auth.data.dao.EncryptedPreferences;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthPreferencesModule_ProvideEncryptedSharedPreferencesFactory implements Factory<EncryptedPreferences> {
  private final Provider<Context> contextProvider;

  public AuthPreferencesModule_ProvideEncryptedSharedPreferencesFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  // get keeps nothing between calls: it resolves the Context and calls the module each time.
  @Override
  public EncryptedPreferences get() {
    return provideEncryptedSharedPreferences(contextProvider.get());
  }

  public static AuthPreferencesModule_ProvideEncryptedSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new AuthPreferencesModule_ProvideEncryptedSharedPreferencesFactory(contextProvider);
  }

  // checkNotNullFromProvides converts a null result into a NullPointerException.
  public static EncryptedPreferences provideEncryptedSharedPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(AuthPreferencesModule.INSTANCE.provideEncryptedSharedPreferences(context));
  }
}
