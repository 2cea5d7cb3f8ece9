/*
 * Supplies RecommendationsApi by taking a Retrofit instance from its provider and passing it to
 * the RecommendationsModule object, whose method builds the API. A null result is rejected before
 * it is returned.
 */
package oreilly.queue.recommendations.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.recommendations.data.remote.api.RecommendationsApi;

import retrofit2.Retrofit;

/**
 * Singleton scope means the component keeps one API for the app; the qualifier metadata marks
 * which Retrofit binding feeds it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitORMV3")
@DaggerGenerated
public final class RecommendationsModule_ProvideRecommendationsApiFactory implements Factory<RecommendationsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public RecommendationsModule_ProvideRecommendationsApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RecommendationsApi get() {
    return provideRecommendationsApi(retrofitProvider.get());
  }

  public static RecommendationsModule_ProvideRecommendationsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RecommendationsModule_ProvideRecommendationsApiFactory(retrofitProvider);
  }

  public static RecommendationsApi provideRecommendationsApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(RecommendationsModule.INSTANCE.provideRecommendationsApi(retrofit));
  }
}
