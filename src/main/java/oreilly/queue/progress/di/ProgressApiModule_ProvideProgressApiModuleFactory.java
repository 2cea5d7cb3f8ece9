/*
 * Supplies the UserProgressService for Dagger by passing a Retrofit instance to
 * ProgressApiModule.INSTANCE.provideProgressApiModule. The metadata records Singleton scope and
 * the RetrofitMobileV2 qualifier on the Retrofit dependency. This factory does not cache the
 * service it returns.
 */
package oreilly.queue.progress.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.usercontent.UserProgressService;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV2")
@DaggerGenerated
public final class ProgressApiModule_ProvideProgressApiModuleFactory implements Factory<UserProgressService> {
  private final Provider<Retrofit> retrofitProvider;

  public ProgressApiModule_ProvideProgressApiModuleFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserProgressService get() {
    return provideProgressApiModule(retrofitProvider.get());
  }

  public static ProgressApiModule_ProvideProgressApiModuleFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ProgressApiModule_ProvideProgressApiModuleFactory(retrofitProvider);
  }

  public static UserProgressService provideProgressApiModule(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a null service fails
    // here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(ProgressApiModule.INSTANCE.provideProgressApiModule(retrofit));
  }
}
