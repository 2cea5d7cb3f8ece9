/*
 * Supplies a DownloadRepository by resolving a DownloadDao from its provider and handing it to
 * DownloadsModule.providesDownloadRepository, the next link after the DAO factory in the download
 * chain.
 */
package oreilly.queue.downloads.presentation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.downloads.domain.dao.DownloadDao;
import oreilly.queue.downloads.domain.repository.DownloadRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DownloadsModule_ProvidesDownloadRepositoryFactory implements Factory<DownloadRepository> {
  private final DownloadsModule module;

  private final Provider<DownloadDao> downloadDaoProvider;

  public DownloadsModule_ProvidesDownloadRepositoryFactory(DownloadsModule module,
      Provider<DownloadDao> downloadDaoProvider) {
    this.module = module;
    this.downloadDaoProvider = downloadDaoProvider;
  }

  @Override
  public DownloadRepository get() {
    // The DAO is fetched from its provider on every call, so whether it is shared depends on that
    // provider's scope.
    return providesDownloadRepository(module, downloadDaoProvider.get());
  }

  public static DownloadsModule_ProvidesDownloadRepositoryFactory create(DownloadsModule module,
      Provider<DownloadDao> downloadDaoProvider) {
    return new DownloadsModule_ProvidesDownloadRepositoryFactory(module, downloadDaoProvider);
  }

  public static DownloadRepository providesDownloadRepository(DownloadsModule instance,
      DownloadDao downloadDao) {
    // A null from the module is turned into an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesDownloadRepository(downloadDao));
  }
}
