/*
 * Dagger factory for CoverImageDownloader, whose only dependency is an OkHttp client. Each get
 * asks the provider for a client and builds a new downloader through newInstance.
 */
package oreilly.queue.downloads;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoverImageDownloader_Factory implements Factory<CoverImageDownloader> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public CoverImageDownloader_Factory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CoverImageDownloader get() {
    return newInstance(okHttpClientProvider.get());
  }

  /**
   * Wraps the given provider without calling it.
   */
  public static CoverImageDownloader_Factory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new CoverImageDownloader_Factory(okHttpClientProvider);
  }

  public static CoverImageDownloader newInstance(OkHttpClient okHttpClient) {
    return new CoverImageDownloader(okHttpClient);
  }
}
