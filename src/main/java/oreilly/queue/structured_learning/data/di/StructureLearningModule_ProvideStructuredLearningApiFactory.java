/*
 * Provides StructuredLearningApi by passing a Retrofit instance to StructureLearningModule, which
 * produces the API object. The Retrofit provider carries the RetrofitMobileV1 qualifier, distinct
 * from the RetrofitApiV1 qualifier used for RolesApi, so the two APIs are built from separately
 * qualified Retrofit bindings. get() resolves Retrofit, calls the module and fails on null. The
 * binding is singleton-scoped.
 */
package oreilly.queue.structured_learning.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.structured_learning.data.StructuredLearningApi;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV1")
@DaggerGenerated
public final class StructureLearningModule_ProvideStructuredLearningApiFactory implements Factory<StructuredLearningApi> {
  private final StructureLearningModule module;

  /**
   * Changing this qualifier would build the API from the other Retrofit binding.
   */
  private final Provider<Retrofit> retrofitProvider;

  public StructureLearningModule_ProvideStructuredLearningApiFactory(
      StructureLearningModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StructuredLearningApi get() {
    // Retrofit is resolved on each call, before the module builds the API.
    return provideStructuredLearningApi(module, retrofitProvider.get());
  }

  public static StructureLearningModule_ProvideStructuredLearningApiFactory create(
      StructureLearningModule module, Provider<Retrofit> retrofitProvider) {
    return new StructureLearningModule_ProvideStructuredLearningApiFactory(module, retrofitProvider);
  }

  public static StructuredLearningApi provideStructuredLearningApi(StructureLearningModule instance,
      Retrofit retrofit) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStructuredLearningApi(retrofit));
  }
}
