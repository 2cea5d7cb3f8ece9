/*
 * Provides the CoverImageDownloader by passing the injected OkHttpClient to
 * CoverImageDownloaderModule.INSTANCE. The client is fetched only when get() runs, and every get()
 * asks the module again. Whether callers share one downloader therefore depends on how this
 * factory is wrapped.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import oreilly.queue.downloads.CoverImageDownloader;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoverImageDownloaderModule_ProvideCoverImageDownloaderFactory implements Factory<CoverImageDownloader> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public CoverImageDownloaderModule_ProvideCoverImageDownloaderFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CoverImageDownloader get() {
    return provideCoverImageDownloader(okHttpClientProvider.get());
  }

  public static CoverImageDownloaderModule_ProvideCoverImageDownloaderFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new CoverImageDownloaderModule_ProvideCoverImageDownloaderFactory(okHttpClientProvider);
  }

  /**
   * Throws if the module returns null, so callers of get() receive a non-null downloader or an
   * exception.
   */
  public static CoverImageDownloader provideCoverImageDownloader(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(CoverImageDownloaderModule.INSTANCE.provideCoverImageDownloader(okHttpClient));
  }
}
