/*
 * Creates the AnnotationService from a Retrofit instance by delegating to
 * AnnotationModule.INSTANCE.providesAnnotationService. The qualifier metadata ties the Retrofit
 * dependency to the RetrofitMobileV1 qualifier, so the graph supplies that particular Retrofit
 * rather than any other bound one.
 */
package oreilly.queue.annotations.presentation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.annotations.data.repository.AnnotationService;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV1")
@DaggerGenerated
public final class AnnotationModule_ProvidesAnnotationServiceFactory implements Factory<AnnotationService> {
  private final Provider<Retrofit> retrofitProvider;

  public AnnotationModule_ProvidesAnnotationServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AnnotationService get() {
    // The Retrofit provider is queried on every get() call and nothing is kept here, so repeated
    // calls ask the module for a service each time.
    return providesAnnotationService(retrofitProvider.get());
  }

  public static AnnotationModule_ProvidesAnnotationServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AnnotationModule_ProvidesAnnotationServiceFactory(retrofitProvider);
  }

  public static AnnotationService providesAnnotationService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AnnotationModule.INSTANCE.providesAnnotationService(retrofit));
  }
}
