/*
 * Builds a DownloadBackup by resolving a Context, a content-storage DAO and a key DAO from
 * providers. It passes them, with the User provider left unresolved, to
 * DownloadContentManagerModule.INSTANCE.provideDownloadBackup. The storage and key DAOs come from
 * sibling factories in this package. The four providers are the only state, so get() and the
 * static helpers can be called in any order.
 */
package oreilly.queue.downloads.data.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.downloads.domain.dao.DownloadBackup;
import oreilly.queue.downloads.domain.dao.DownloadManagerContentStorageDao;
import oreilly.queue.downloads.domain.dao.DownloadManagerKeyDao;

/**
 * Singleton scope and the ApplicationContext qualifier are metadata only; this class keeps no
 * instance, so each get() builds a new backup.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DownloadContentManagerModule_ProvideDownloadBackupFactory implements Factory<DownloadBackup> {
  private final Provider<Context> contextProvider;

  private final Provider<DownloadManagerContentStorageDao> downloadManagerContentStorageDaoProvider;

  /**
   * Never resolved in this class; the module method receives the Provider itself and decides when
   * a User is read.
   */
  private final Provider<User> userProvider;

  private final Provider<DownloadManagerKeyDao> downloadManagerKeyDaoProvider;

  public DownloadContentManagerModule_ProvideDownloadBackupFactory(
      Provider<Context> contextProvider,
      Provider<DownloadManagerContentStorageDao> downloadManagerContentStorageDaoProvider,
      Provider<User> userProvider, Provider<DownloadManagerKeyDao> downloadManagerKeyDaoProvider) {
    this.contextProvider = contextProvider;
    this.downloadManagerContentStorageDaoProvider = downloadManagerContentStorageDaoProvider;
    this.userProvider = userProvider;
    this.downloadManagerKeyDaoProvider = downloadManagerKeyDaoProvider;
  }

  @Override
  public DownloadBackup get() {
    // Providers are called left to right, Context first and key DAO last; if one throws, the
    // module method never runs.
    return provideDownloadBackup(contextProvider.get(), downloadManagerContentStorageDaoProvider.get(), userProvider, downloadManagerKeyDaoProvider.get());
  }

  public static DownloadContentManagerModule_ProvideDownloadBackupFactory create(
      Provider<Context> contextProvider,
      Provider<DownloadManagerContentStorageDao> downloadManagerContentStorageDaoProvider,
      Provider<User> userProvider, Provider<DownloadManagerKeyDao> downloadManagerKeyDaoProvider) {
    return new DownloadContentManagerModule_ProvideDownloadBackupFactory(contextProvider, downloadManagerContentStorageDaoProvider, userProvider, downloadManagerKeyDaoProvider);
  }

  public static DownloadBackup provideDownloadBackup(Context context,
      DownloadManagerContentStorageDao downloadManagerContentStorageDao, Provider<User> userProvider,
      DownloadManagerKeyDao downloadManagerKeyDao) {
    // A null result from the module method throws NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(DownloadContentManagerModule.INSTANCE.provideDownloadBackup(context, downloadManagerContentStorageDao, userProvider, downloadManagerKeyDao));
  }
}
