/*
 * Supplies the app-wide DataStore<String, Object> to the injection graph. Each factory keeps the
 * Context provider it was built with. get() takes a fresh Context from it and passes it to the
 * static provideDataStore. That method calls the DataStoreModule singleton and fails with
 * NullPointerException if it returns null.
 */
package oreilly.queue.data.kotlin.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.collections.DataStore;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DataStoreModule_ProvideDataStoreFactory implements Factory<DataStore<String, Object>> {
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvideDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Caches nothing, so each call builds or fetches a store through the module again.
   */
  @Override
  public DataStore<String, Object> get() {
    return provideDataStore(contextProvider.get());
  }

  /**
   * Unlike a holder-based factory, returns a new instance on every call.
   */
  public static DataStoreModule_ProvideDataStoreFactory create(Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideDataStoreFactory(contextProvider);
  }

  public static DataStore<String, Object> provideDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideDataStore(context));
  }
}
