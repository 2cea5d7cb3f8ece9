/*
 * Provides RolesApi by passing a Retrofit instance to StructureLearningModule, which turns it into
 * the API object. The Retrofit provider is qualified as RetrofitApiV1, not the RetrofitMobileV1
 * qualifier used for StructuredLearningApi. The result is checked for null, and the binding is
 * singleton-scoped.
 */
package oreilly.queue.structured_learning.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.structured_learning.data.RolesApi;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitApiV1")
@DaggerGenerated
public final class StructureLearningModule_ProvideRolesApiFactory implements Factory<RolesApi> {
  private final StructureLearningModule module;

  /**
   * Resolved on each get(); for this singleton-scoped binding the component caches the result.
   */
  private final Provider<Retrofit> retrofitProvider;

  public StructureLearningModule_ProvideRolesApiFactory(StructureLearningModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RolesApi get() {
    return provideRolesApi(module, retrofitProvider.get());
  }

  public static StructureLearningModule_ProvideRolesApiFactory create(
      StructureLearningModule module, Provider<Retrofit> retrofitProvider) {
    return new StructureLearningModule_ProvideRolesApiFactory(module, retrofitProvider);
  }

  public static RolesApi provideRolesApi(StructureLearningModule instance, Retrofit retrofit) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRolesApi(retrofit));
  }
}
