/*
 * Obtains a DownloadResourceUseCase from DownloadUseCaseModule, giving it a byte-array key and an
 * OkHttpClient drawn from providers. get() resolves both on every call and hands them to the
 * module, whose method decides the concrete class. create() only captures the module and the
 * providers.
 */
package oreilly.queue.downloads.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import oreilly.queue.downloads.domain.use_case.DownloadResourceUseCase;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DownloadUseCaseModule_ProvideResourceDownloaderUseCaseFactory implements Factory<DownloadResourceUseCase> {
  private final DownloadUseCaseModule module;

  /**
   * The key bytes come from a separate binding and are forwarded unchanged; this class neither
   * reads nor copies them.
   */
  private final Provider<byte[]> userSecretKeyProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DownloadUseCaseModule_ProvideResourceDownloaderUseCaseFactory(
      DownloadUseCaseModule module, Provider<byte[]> userSecretKeyProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.userSecretKeyProvider = userSecretKeyProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DownloadResourceUseCase get() {
    // The key is resolved before the client, the same order as the module method's parameters.
    return provideResourceDownloaderUseCase(module, userSecretKeyProvider.get(), okHttpClientProvider.get());
  }

  public static DownloadUseCaseModule_ProvideResourceDownloaderUseCaseFactory create(
      DownloadUseCaseModule module, Provider<byte[]> userSecretKeyProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new DownloadUseCaseModule_ProvideResourceDownloaderUseCaseFactory(module, userSecretKeyProvider, okHttpClientProvider);
  }

  public static DownloadResourceUseCase provideResourceDownloaderUseCase(
      DownloadUseCaseModule instance, byte[] userSecretKey, OkHttpClient okHttpClient) {
    // A null use case from the module ends in a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideResourceDownloaderUseCase(userSecretKey, okHttpClient));
  }
}
