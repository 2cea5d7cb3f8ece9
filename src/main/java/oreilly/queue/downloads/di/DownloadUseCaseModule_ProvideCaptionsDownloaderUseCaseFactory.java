/*
 * Obtains a DownloadCaptionsUseCase by passing a VideoClipApi from its provider to
 * DownloadUseCaseModule, so the concrete type returned is whatever that module method picks. Each
 * get() call reaches the module anew, since nothing is cached here.
 */
package oreilly.queue.downloads.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.remote.api.VideoClipApi;
import oreilly.queue.downloads.domain.use_case.DownloadCaptionsUseCase;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DownloadUseCaseModule_ProvideCaptionsDownloaderUseCaseFactory implements Factory<DownloadCaptionsUseCase> {
  /**
   * Module object supplied at construction and reused for every call to its provide method.
   */
  private final DownloadUseCaseModule module;

  private final Provider<VideoClipApi> videoClipApiProvider;

  public DownloadUseCaseModule_ProvideCaptionsDownloaderUseCaseFactory(DownloadUseCaseModule module,
      Provider<VideoClipApi> videoClipApiProvider) {
    this.module = module;
    this.videoClipApiProvider = videoClipApiProvider;
  }

  @Override
  public DownloadCaptionsUseCase get() {
    // The API provider is queried on each call, not once at construction.
    return provideCaptionsDownloaderUseCase(module, videoClipApiProvider.get());
  }

  public static DownloadUseCaseModule_ProvideCaptionsDownloaderUseCaseFactory create(
      DownloadUseCaseModule module, Provider<VideoClipApi> videoClipApiProvider) {
    return new DownloadUseCaseModule_ProvideCaptionsDownloaderUseCaseFactory(module, videoClipApiProvider);
  }

  public static DownloadCaptionsUseCase provideCaptionsDownloaderUseCase(
      DownloadUseCaseModule instance, VideoClipApi videoClipApi) {
    // Rejects a null result from the module with a NullPointerException, so callers of get() never
    // see null.
    return Preconditions.checkNotNullFromProvides(instance.provideCaptionsDownloaderUseCase(videoClipApi));
  }
}
