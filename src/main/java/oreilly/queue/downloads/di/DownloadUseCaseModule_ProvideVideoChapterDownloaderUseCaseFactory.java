/*
 * Obtains a DownloadVideoChapterUseCase from DownloadUseCaseModule, handing it a User, a
 * DownloadRepository and a DownloadResourceUseCase taken from providers. Providers are resolved
 * only inside get(), in the fixed order user, repository, resource use case. The module method is
 * called on every get() because this class holds no result, and create() and the constructor only
 * record their arguments.
 */
package oreilly.queue.downloads.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.downloads.domain.repository.DownloadRepository;
import oreilly.queue.downloads.domain.use_case.DownloadResourceUseCase;
import oreilly.queue.downloads.domain.use_case.DownloadVideoChapterUseCase;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DownloadUseCaseModule_ProvideVideoChapterDownloaderUseCaseFactory implements Factory<DownloadVideoChapterUseCase> {
  /**
   * Module whose provide method builds the result.
   */
  private final DownloadUseCaseModule module;

  private final Provider<User> userProvider;

  private final Provider<DownloadRepository> downloadRepositoryProvider;

  /**
   * Supplies the resource use case that the video chapter use case is built on; it is fetched on
   * each get() call, not at construction.
   */
  private final Provider<DownloadResourceUseCase> downloadResourceUseCaseProvider;

  public DownloadUseCaseModule_ProvideVideoChapterDownloaderUseCaseFactory(
      DownloadUseCaseModule module, Provider<User> userProvider,
      Provider<DownloadRepository> downloadRepositoryProvider,
      Provider<DownloadResourceUseCase> downloadResourceUseCaseProvider) {
    this.module = module;
    this.userProvider = userProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.downloadResourceUseCaseProvider = downloadResourceUseCaseProvider;
  }

  @Override
  public DownloadVideoChapterUseCase get() {
    // Each dependency is resolved just before the module call, so a failing provider stops
    // construction before the module runs.
    return provideVideoChapterDownloaderUseCase(module, userProvider.get(), downloadRepositoryProvider.get(), downloadResourceUseCaseProvider.get());
  }

  public static DownloadUseCaseModule_ProvideVideoChapterDownloaderUseCaseFactory create(
      DownloadUseCaseModule module, Provider<User> userProvider,
      Provider<DownloadRepository> downloadRepositoryProvider,
      Provider<DownloadResourceUseCase> downloadResourceUseCaseProvider) {
    return new DownloadUseCaseModule_ProvideVideoChapterDownloaderUseCaseFactory(module, userProvider, downloadRepositoryProvider, downloadResourceUseCaseProvider);
  }

  public static DownloadVideoChapterUseCase provideVideoChapterDownloaderUseCase(
      DownloadUseCaseModule instance, User user, DownloadRepository downloadRepository,
      DownloadResourceUseCase downloadResourceUseCase) {
    // Any null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideVideoChapterDownloaderUseCase(user, downloadRepository, downloadResourceUseCase));
  }
}
