/*
 * Builds the VideoClipApi from a Retrofit by delegating to ContentElementModule.INSTANCE, the same
 * module object the ContentApi factory calls. The qualifier recorded in the metadata is
 * RetrofitApiV1, while the field is named retrofitMobileV1Provider. The Retrofit actually used is
 * whichever provider the constructor was given.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.remote.api.VideoClipApi;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitApiV1")
@DaggerGenerated
public final class ContentElementModule_ProvideVideoClipApiFactory implements Factory<VideoClipApi> {
  private final Provider<Retrofit> retrofitMobileV1Provider;

  public ContentElementModule_ProvideVideoClipApiFactory(
      Provider<Retrofit> retrofitMobileV1Provider) {
    this.retrofitMobileV1Provider = retrofitMobileV1Provider;
  }

  @Override
  public VideoClipApi get() {
    return provideVideoClipApi(retrofitMobileV1Provider.get());
  }

  public static ContentElementModule_ProvideVideoClipApiFactory create(
      Provider<Retrofit> retrofitMobileV1Provider) {
    return new ContentElementModule_ProvideVideoClipApiFactory(retrofitMobileV1Provider);
  }

  /**
   * Throws if the module returns a null VideoClipApi, so get() never returns null.
   */
  public static VideoClipApi provideVideoClipApi(Retrofit retrofitMobileV1) {
    return Preconditions.checkNotNullFromProvides(ContentElementModule.INSTANCE.provideVideoClipApi(retrofitMobileV1));
  }
}
