/*
 * Supplies a Coil ImageLoader to the Dagger graph. Each get() pulls a Context and an OkHttpClient
 * from their providers and passes them to ImageModule.INSTANCE.provideCoilImageLoader. The
 * metadata marks the binding as singleton-scoped, but get() does no caching of its own.
 */
package oreilly.queue.networking.media;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageModule_ProvideCoilImageLoaderFactory implements Factory<ImageLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ImageModule_ProvideCoilImageLoaderFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ImageLoader get() {
    // Both providers are resolved on every call, so each get() asks the module method again.
    return provideCoilImageLoader(contextProvider.get(), okHttpClientProvider.get());
  }

  public static ImageModule_ProvideCoilImageLoaderFactory create(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new ImageModule_ProvideCoilImageLoaderFactory(contextProvider, okHttpClientProvider);
  }

  public static ImageLoader provideCoilImageLoader(Context context, OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null loader.
    return Preconditions.checkNotNullFromProvides(ImageModule.INSTANCE.provideCoilImageLoader(context, okHttpClient));
  }
}
