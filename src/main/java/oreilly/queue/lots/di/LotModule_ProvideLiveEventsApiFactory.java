/*
 * Dagger factory for the LiveEventsApi service: get obtains a Retrofit instance, qualified as
 * RetrofitMobileV3 per the class metadata, and hands it to the provider method on the LotModule
 * singleton. The binding is marked Singleton, so the component reuses one API object instead of
 * building a new one on every request.
 */
package oreilly.queue.lots.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.lots.data.remote.api.LiveEventsApi;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV3")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LotModule_ProvideLiveEventsApiFactory implements Factory<LiveEventsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public LotModule_ProvideLiveEventsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LiveEventsApi get() {
    return provideLiveEventsApi(retrofitProvider.get());
  }

  public static LotModule_ProvideLiveEventsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new LotModule_ProvideLiveEventsApiFactory(retrofitProvider);
  }

  public static LiveEventsApi provideLiveEventsApi(Retrofit retrofit) {
    // LotModule.INSTANCE is the module's single object; if its provider method returns null, the
    // check throws.
    return Preconditions.checkNotNullFromProvides(LotModule.INSTANCE.provideLiveEventsApi(retrofit));
  }
}
