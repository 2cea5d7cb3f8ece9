/*
 * Dagger factory for the preferences DataStore: get takes a Context from the provider and forwards
 * it to CommonModule.INSTANCE.providesDataStore. The metadata marks the binding as
 * singleton-scoped and the context as the application-context qualifier. The factory caches
 * nothing itself, so any single shared instance depends on the component's scoping.
 */
package oreilly.queue.common.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CommonModule_ProvidesDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public CommonModule_ProvidesDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return providesDataStore(contextProvider.get());
  }

  public static CommonModule_ProvidesDataStoreFactory create(Provider<Context> contextProvider) {
    return new CommonModule_ProvidesDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> providesDataStore(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null binding is
    // never handed to consumers.
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.providesDataStore(context));
  }
}
