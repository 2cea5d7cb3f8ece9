/*
 * Dagger factory that yields a HistoryApi by passing the Retrofit instance from its provider to
 * HistoryModule.provideHistoryApi, with the result checked for null.
 */
package oreilly.queue.history.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.history.data.HistoryApi;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV1")
@DaggerGenerated
public final class HistoryModule_ProvideHistoryApiFactory implements Factory<HistoryApi> {
  private final HistoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HistoryModule_ProvideHistoryApiFactory(HistoryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Reads the Retrofit provider on each call and holds no cached HistoryApi, so repeated calls ask
   * the module again.
   */
  @Override
  public HistoryApi get() {
    return provideHistoryApi(module, retrofitProvider.get());
  }

  public static HistoryModule_ProvideHistoryApiFactory create(HistoryModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HistoryModule_ProvideHistoryApiFactory(module, retrofitProvider);
  }

  /**
   * A null from the module surfaces here as a NullPointerException rather than as a null
   * HistoryApi.
   */
  public static HistoryApi provideHistoryApi(HistoryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryApi(retrofit));
  }
}
