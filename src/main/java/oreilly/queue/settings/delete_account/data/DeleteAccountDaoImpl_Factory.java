/*
 * Builds DeleteAccountDaoImpl objects from a provider of the preferences DataStore. get() asks the
 * provider for a store and passes it to newInstance, so each call yields a new DAO. create() only
 * wraps a provider in a new factory.
 */
package oreilly.queue.settings.delete_account.data;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeleteAccountDaoImpl_Factory implements Factory<DeleteAccountDaoImpl> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public DeleteAccountDaoImpl_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  /**
   * The store is fetched again on every call, so whether separate DAOs share one DataStore depends
   * on how that provider is scoped.
   */
  @Override
  public DeleteAccountDaoImpl get() {
    return newInstance(dataStoreProvider.get());
  }

  public static DeleteAccountDaoImpl_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DeleteAccountDaoImpl_Factory(dataStoreProvider);
  }

  public static DeleteAccountDaoImpl newInstance(DataStore<Preferences> dataStore) {
    return new DeleteAccountDaoImpl(dataStore);
  }
}
