/*
 * Builds a DownloadDao for injection by pulling a Transacter and a ContentElementRepository from
 * their providers and passing them to DownloadsModule.providesDownloadDao. Each get() asks the
 * providers and the module again; this class holds no cached instance, so any reuse implied by its
 * singleton scope metadata must come from the component that owns it.
 */
package oreilly.queue.downloads.presentation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.downloads.domain.dao.DownloadDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DownloadsModule_ProvidesDownloadDaoFactory implements Factory<DownloadDao> {
  private final DownloadsModule module;

  private final Provider<Transacter> transacterProvider;

  private final Provider<ContentElementRepository> contentElementRepositoryProvider;

  public DownloadsModule_ProvidesDownloadDaoFactory(DownloadsModule module,
      Provider<Transacter> transacterProvider,
      Provider<ContentElementRepository> contentElementRepositoryProvider) {
    this.module = module;
    this.transacterProvider = transacterProvider;
    this.contentElementRepositoryProvider = contentElementRepositoryProvider;
  }

  @Override
  public DownloadDao get() {
    // Providers are resolved on every call, in argument order: transacter first, then repository.
    return providesDownloadDao(module, transacterProvider.get(), contentElementRepositoryProvider.get());
  }

  public static DownloadsModule_ProvidesDownloadDaoFactory create(DownloadsModule module,
      Provider<Transacter> transacterProvider,
      Provider<ContentElementRepository> contentElementRepositoryProvider) {
    return new DownloadsModule_ProvidesDownloadDaoFactory(module, transacterProvider, contentElementRepositoryProvider);
  }

  public static DownloadDao providesDownloadDao(DownloadsModule instance, Transacter transacter,
      ContentElementRepository contentElementRepository) {
    // Throws if the module method returns null, so a missing DAO fails at injection time rather
    // than later.
    return Preconditions.checkNotNullFromProvides(instance.providesDownloadDao(transacter, contentElementRepository));
  }
}
