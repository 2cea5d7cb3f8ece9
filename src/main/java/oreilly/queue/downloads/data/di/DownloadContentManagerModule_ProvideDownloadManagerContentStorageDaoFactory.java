/*
 * Builds DownloadManagerContentStorageDao from the application Context and the
 * DownloadContentManagerPreferences object, which the preferences factory in this package supplies
 * from SharedPreferences. The built DAO is in turn one input of the DownloadBackup factory, so a
 * failure here also stops backup creation. Construction is delegated to
 * DownloadContentManagerModule.INSTANCE.
 */
package oreilly.queue.downloads.data.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.downloads.domain.dao.DownloadContentManagerPreferences;
import oreilly.queue.downloads.domain.dao.DownloadManagerContentStorageDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DownloadContentManagerModule_ProvideDownloadManagerContentStorageDaoFactory implements Factory<DownloadManagerContentStorageDao> {
  /**
   * Resolved to the Context bound under the ApplicationContext qualifier named in the class
   * metadata.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DownloadContentManagerPreferences> downloadContentManagerPreferencesProvider;

  public DownloadContentManagerModule_ProvideDownloadManagerContentStorageDaoFactory(
      Provider<Context> contextProvider,
      Provider<DownloadContentManagerPreferences> downloadContentManagerPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.downloadContentManagerPreferencesProvider = downloadContentManagerPreferencesProvider;
  }

  @Override
  public DownloadManagerContentStorageDao get() {
    // Context is resolved before preferences; both are fetched on every call, and the module
    // method receives already-resolved values.
    return provideDownloadManagerContentStorageDao(contextProvider.get(), downloadContentManagerPreferencesProvider.get());
  }

  public static DownloadContentManagerModule_ProvideDownloadManagerContentStorageDaoFactory create(
      Provider<Context> contextProvider,
      Provider<DownloadContentManagerPreferences> downloadContentManagerPreferencesProvider) {
    return new DownloadContentManagerModule_ProvideDownloadManagerContentStorageDaoFactory(contextProvider, downloadContentManagerPreferencesProvider);
  }

  public static DownloadManagerContentStorageDao provideDownloadManagerContentStorageDao(
      Context context,
      DownloadContentManagerPreferences downloadContentManagerPreferences) {
    // Null-checked so a missing storage DAO fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(DownloadContentManagerModule.INSTANCE.provideDownloadManagerContentStorageDao(context, downloadContentManagerPreferences));
  }
}
