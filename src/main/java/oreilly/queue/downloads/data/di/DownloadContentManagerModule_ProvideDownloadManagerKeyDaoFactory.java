/*
 * Builds DownloadManagerKeyDao from the application Context alone via
 * DownloadContentManagerModule.INSTANCE; the DAO is one input of the DownloadBackup factory in
 * this package.
 */
package oreilly.queue.downloads.data.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.downloads.domain.dao.DownloadManagerKeyDao;

/**
 * Scope and qualifier are metadata only; get() builds a new key DAO per call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DownloadContentManagerModule_ProvideDownloadManagerKeyDaoFactory implements Factory<DownloadManagerKeyDao> {
  private final Provider<Context> contextProvider;

  public DownloadContentManagerModule_ProvideDownloadManagerKeyDaoFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadManagerKeyDao get() {
    // The Context is resolved at call time rather than in the constructor, which only stores the
    // provider.
    return provideDownloadManagerKeyDao(contextProvider.get());
  }

  public static DownloadContentManagerModule_ProvideDownloadManagerKeyDaoFactory create(
      Provider<Context> contextProvider) {
    return new DownloadContentManagerModule_ProvideDownloadManagerKeyDaoFactory(contextProvider);
  }

  public static DownloadManagerKeyDao provideDownloadManagerKeyDao(Context context) {
    // Rejects a null DAO from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(DownloadContentManagerModule.INSTANCE.provideDownloadManagerKeyDao(context));
  }
}
