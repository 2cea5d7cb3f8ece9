/*
 * Supplies DownloadResourceUseCaseImpl objects from two providers, a byte-array key and an
 * OkHttpClient. get() pulls both values and constructs a fresh use case each time, and
 * newInstance() does the same for values already in hand.
 */
package oreilly.queue.downloads.data.use_case;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadResourceUseCaseImpl_Factory implements Factory<DownloadResourceUseCaseImpl> {
  private final Provider<byte[]> userSecretKeyProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DownloadResourceUseCaseImpl_Factory(Provider<byte[]> userSecretKeyProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.userSecretKeyProvider = userSecretKeyProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DownloadResourceUseCaseImpl get() {
    // The key provider is queried before the client provider, and the results reach the
    // constructor in that same order; the byte array is passed on without being copied here.
    return newInstance(userSecretKeyProvider.get(), okHttpClientProvider.get());
  }

  public static DownloadResourceUseCaseImpl_Factory create(
      Provider<byte[]> userSecretKeyProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new DownloadResourceUseCaseImpl_Factory(userSecretKeyProvider, okHttpClientProvider);
  }

  public static DownloadResourceUseCaseImpl newInstance(byte[] userSecretKey,
      OkHttpClient okHttpClient) {
    return new DownloadResourceUseCaseImpl(userSecretKey, okHttpClient);
  }
}
