/*
 * Supplies the DeleteAccountDao binding by calling DeleteAccountModule's provider method with a
 * DataStore taken from the held provider. The binding is tagged as singleton-scoped, but this
 * class keeps nothing between calls. Each get() asks the module for a new result.
 */
package oreilly.queue.settings.delete_account.presentation.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.settings.delete_account.domain.DeleteAccountDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeleteAccountModule_ProvideDeleteAccountDaoFactory implements Factory<DeleteAccountDao> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public DeleteAccountModule_ProvideDeleteAccountDaoFactory(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DeleteAccountDao get() {
    return provideDeleteAccountDao(dataStoreProvider.get());
  }

  public static DeleteAccountModule_ProvideDeleteAccountDaoFactory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DeleteAccountModule_ProvideDeleteAccountDaoFactory(dataStoreProvider);
  }

  public static DeleteAccountDao provideDeleteAccountDao(DataStore<Preferences> dataStore) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so null never enters the dependency graph.
    return Preconditions.checkNotNullFromProvides(DeleteAccountModule.INSTANCE.provideDeleteAccountDao(dataStore));
  }
}
