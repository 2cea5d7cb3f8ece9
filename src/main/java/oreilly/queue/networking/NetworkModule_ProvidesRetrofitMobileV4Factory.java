/*
 * Supplies the Retrofit qualified as RetrofitMobileV4 from NetworkModule's
 * providesRetrofitMobileV4, which takes no dependencies.
 */
package oreilly.queue.networking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV4")
@DaggerGenerated
public final class NetworkModule_ProvidesRetrofitMobileV4Factory implements Factory<Retrofit> {
  @Override
  public Retrofit get() {
    return providesRetrofitMobileV4();
  }

  public static NetworkModule_ProvidesRetrofitMobileV4Factory create() {
    // Every call returns the same stateless instance, created when InstanceHolder is first used.
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit providesRetrofitMobileV4() {
    // Throws if the module returns null; each call asks the module again.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesRetrofitMobileV4());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvidesRetrofitMobileV4Factory INSTANCE = new NetworkModule_ProvidesRetrofitMobileV4Factory();
  }
}
