/*
 * Dagger factory for the BookAssetsApi binding, built from a Retrofit instance qualified as
 * RetrofitMobileV1. get reads the Retrofit from its provider and hands it to the static
 * provideBookAssetsApi, which delegates to the BookAssetsApiModule INSTANCE object. The metadata
 * marks the binding as Singleton, but this factory keeps no API instance itself.
 */
package oreilly.queue.assets.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.assets.data.remote.api.BookAssetsApi;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV1")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookAssetsApiModule_ProvideBookAssetsApiFactory implements Factory<BookAssetsApi> {
  private final Provider<Retrofit> retrofitMobileV1Provider;

  public BookAssetsApiModule_ProvideBookAssetsApiFactory(
      Provider<Retrofit> retrofitMobileV1Provider) {
    this.retrofitMobileV1Provider = retrofitMobileV1Provider;
  }

  @Override
  public BookAssetsApi get() {
    return provideBookAssetsApi(retrofitMobileV1Provider.get());
  }

  public static BookAssetsApiModule_ProvideBookAssetsApiFactory create(
      Provider<Retrofit> retrofitMobileV1Provider) {
    return new BookAssetsApiModule_ProvideBookAssetsApiFactory(retrofitMobileV1Provider);
  }

  public static BookAssetsApi provideBookAssetsApi(Retrofit retrofitMobileV1) {
    // checkNotNullFromProvides throws if the module method returns null, so this path never hands
    // out a null API.
    return Preconditions.checkNotNullFromProvides(BookAssetsApiModule.INSTANCE.provideBookAssetsApi(retrofitMobileV1));
  }
}
