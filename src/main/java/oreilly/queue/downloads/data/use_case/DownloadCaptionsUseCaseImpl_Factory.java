/*
 * Supplies DownloadCaptionsUseCaseImpl objects to Dagger from a VideoClipApi provider, building a
 * new use case on every get() call because nothing is cached here.
 */
package oreilly.queue.downloads.data.use_case;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.remote.api.VideoClipApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadCaptionsUseCaseImpl_Factory implements Factory<DownloadCaptionsUseCaseImpl> {
  private final Provider<VideoClipApi> videoClipApiProvider;

  public DownloadCaptionsUseCaseImpl_Factory(Provider<VideoClipApi> videoClipApiProvider) {
    this.videoClipApiProvider = videoClipApiProvider;
  }

  @Override
  public DownloadCaptionsUseCaseImpl get() {
    // The API is fetched from the provider at each call, so the provider's own scope decides
    // whether instances share one VideoClipApi.
    return newInstance(videoClipApiProvider.get());
  }

  public static DownloadCaptionsUseCaseImpl_Factory create(
      Provider<VideoClipApi> videoClipApiProvider) {
    return new DownloadCaptionsUseCaseImpl_Factory(videoClipApiProvider);
  }

  public static DownloadCaptionsUseCaseImpl newInstance(VideoClipApi videoClipApi) {
    return new DownloadCaptionsUseCaseImpl(videoClipApi);
  }
}
