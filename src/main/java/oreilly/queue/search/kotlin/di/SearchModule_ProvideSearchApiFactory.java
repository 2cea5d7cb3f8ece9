/*
 * Supplies the SearchApi to Dagger from a Retrofit instance. get() resolves the Retrofit provider
 * and passes it to provideSearchApi, which asks the SearchModule singleton to build the API and
 * rejects a null result.
 */
package oreilly.queue.search.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.search.kotlin.data.remote.api.SearchApi;

import retrofit2.Retrofit;

/**
 * Records that the Retrofit dependency is the binding qualified as RetrofitORMV3, so this API is
 * built on that particular Retrofit and not on any other one in the graph.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitORMV3")
@DaggerGenerated
public final class SearchModule_ProvideSearchApiFactory implements Factory<SearchApi> {
  private final Provider<Retrofit> retrofitORMV3Provider;

  public SearchModule_ProvideSearchApiFactory(Provider<Retrofit> retrofitORMV3Provider) {
    this.retrofitORMV3Provider = retrofitORMV3Provider;
  }

  @Override
  public SearchApi get() {
    return provideSearchApi(retrofitORMV3Provider.get());
  }

  public static SearchModule_ProvideSearchApiFactory create(
      Provider<Retrofit> retrofitORMV3Provider) {
    return new SearchModule_ProvideSearchApiFactory(retrofitORMV3Provider);
  }

  public static SearchApi provideSearchApi(Retrofit retrofitORMV3) {
    // SearchModule is reached through its static INSTANCE rather than a stored module field, so no
    // module object is needed; a null API from it raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.provideSearchApi(retrofitORMV3));
  }
}
