/*
 * Creates the TableOfContentsApi from a Retrofit by calling provideTableOfContentsApi on a held
 * TableOfContentsModule instance. The metadata records the RetrofitMobileV1 qualifier, the same
 * one noted for the ContentApi factory. The module and the Retrofit provider are fixed at
 * construction, and the Retrofit is fetched again on each get().
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.remote.api.TableOfContentsApi;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV1")
@DaggerGenerated
public final class TableOfContentsModule_ProvideTableOfContentsApiFactory implements Factory<TableOfContentsApi> {
  private final TableOfContentsModule module;

  private final Provider<Retrofit> retrofitMobileV1Provider;

  public TableOfContentsModule_ProvideTableOfContentsApiFactory(TableOfContentsModule module,
      Provider<Retrofit> retrofitMobileV1Provider) {
    this.module = module;
    this.retrofitMobileV1Provider = retrofitMobileV1Provider;
  }

  @Override
  public TableOfContentsApi get() {
    return provideTableOfContentsApi(module, retrofitMobileV1Provider.get());
  }

  public static TableOfContentsModule_ProvideTableOfContentsApiFactory create(
      TableOfContentsModule module, Provider<Retrofit> retrofitMobileV1Provider) {
    return new TableOfContentsModule_ProvideTableOfContentsApiFactory(module, retrofitMobileV1Provider);
  }

  public static TableOfContentsApi provideTableOfContentsApi(TableOfContentsModule instance,
      Retrofit retrofitMobileV1) {
    // The module must be non-null, or this call throws a NullPointerException. A null API returned
    // by the module is rejected as well.
    return Preconditions.checkNotNullFromProvides(instance.provideTableOfContentsApi(retrofitMobileV1));
  }
}
