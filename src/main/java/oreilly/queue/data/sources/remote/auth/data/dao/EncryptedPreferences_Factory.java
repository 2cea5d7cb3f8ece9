/*
 * Builds EncryptedPreferences for Dagger. get pulls the application Context from its provider at
 * call time and passes it to the EncryptedPreferences constructor through newInstance. create
 * wraps a provider in a new factory, and newInstance lets callers build the object from a Context
 * they already hold.
 */
package oreilly.queue.data.sources.remote.auth.data.dao;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EncryptedPreferences_Factory implements Factory<EncryptedPreferences> {
  private final Provider<Context> applicationContextProvider;

  public EncryptedPreferences_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  // Each call builds a new EncryptedPreferences; nothing is cached here.
  @Override
  public EncryptedPreferences get() {
    return newInstance(applicationContextProvider.get());
  }

  public static EncryptedPreferences_Factory create(
      Provider<Context> applicationContextProvider) {
    return new EncryptedPreferences_Factory(applicationContextProvider);
  }

  public static EncryptedPreferences newInstance(Context applicationContext) {
    return new EncryptedPreferences(applicationContext);
  }
}
