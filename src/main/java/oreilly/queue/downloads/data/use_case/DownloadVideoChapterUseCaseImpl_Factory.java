/*
 * Supplies DownloadVideoChapterUseCaseImpl objects by combining a User, a DownloadRepository and a
 * DownloadResourceUseCase. get() asks each provider once per call, in that fixed order, and passes
 * the three values straight to the constructor. create() only stores providers, so no dependency
 * is resolved until get() runs.
 */
package oreilly.queue.downloads.data.use_case;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.downloads.domain.repository.DownloadRepository;
import oreilly.queue.downloads.domain.use_case.DownloadResourceUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadVideoChapterUseCaseImpl_Factory implements Factory<DownloadVideoChapterUseCaseImpl> {
  private final Provider<User> userProvider;

  private final Provider<DownloadRepository> downloadRepositoryProvider;

  /**
   * Resolved lazily like the other two providers: holding it here builds no resource use case
   * until get() is called.
   */
  private final Provider<DownloadResourceUseCase> downloadResourceUseCaseProvider;

  public DownloadVideoChapterUseCaseImpl_Factory(Provider<User> userProvider,
      Provider<DownloadRepository> downloadRepositoryProvider,
      Provider<DownloadResourceUseCase> downloadResourceUseCaseProvider) {
    this.userProvider = userProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.downloadResourceUseCaseProvider = downloadResourceUseCaseProvider;
  }

  @Override
  public DownloadVideoChapterUseCaseImpl get() {
    return newInstance(userProvider.get(), downloadRepositoryProvider.get(), downloadResourceUseCaseProvider.get());
  }

  public static DownloadVideoChapterUseCaseImpl_Factory create(Provider<User> userProvider,
      Provider<DownloadRepository> downloadRepositoryProvider,
      Provider<DownloadResourceUseCase> downloadResourceUseCaseProvider) {
    return new DownloadVideoChapterUseCaseImpl_Factory(userProvider, downloadRepositoryProvider, downloadResourceUseCaseProvider);
  }

  /**
   * Bypasses the providers entirely for callers that already hold all three dependencies; the
   * argument order matches the constructor.
   */
  public static DownloadVideoChapterUseCaseImpl newInstance(User user,
      DownloadRepository downloadRepository, DownloadResourceUseCase downloadResourceUseCase) {
    return new DownloadVideoChapterUseCaseImpl(user, downloadRepository, downloadResourceUseCase);
  }
}
