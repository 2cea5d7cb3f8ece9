/*
 * Builds the ContentApi for Dagger from a Retrofit instance by delegating to
 * ContentElementModule.INSTANCE. The metadata records the RetrofitMobileV1 qualifier for that
 * Retrofit. The Retrofit is fetched again on every get(), and the factory holds no built API, so
 * each call returns whatever the module method makes from the Retrofit it is given.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.remote.api.ContentApi;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV1")
@DaggerGenerated
public final class ContentElementModule_ProvideContentElementApiFactory implements Factory<ContentApi> {
  private final Provider<Retrofit> retrofitMobileV1Provider;

  public ContentElementModule_ProvideContentElementApiFactory(
      Provider<Retrofit> retrofitMobileV1Provider) {
    this.retrofitMobileV1Provider = retrofitMobileV1Provider;
  }

  @Override
  public ContentApi get() {
    return provideContentElementApi(retrofitMobileV1Provider.get());
  }

  public static ContentElementModule_ProvideContentElementApiFactory create(
      Provider<Retrofit> retrofitMobileV1Provider) {
    return new ContentElementModule_ProvideContentElementApiFactory(retrofitMobileV1Provider);
  }

  public static ContentApi provideContentElementApi(Retrofit retrofitMobileV1) {
    // This static form lets a caller that already holds a Retrofit skip the provider. A null API
    // from the module is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(ContentElementModule.INSTANCE.provideContentElementApi(retrofitMobileV1));
  }
}
