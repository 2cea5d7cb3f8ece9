/*
 * Supplies LocalUserSource for Dagger from AuthNetworkModule.provideLocalUserSource. That method
 * takes no arguments, so the factory holds no providers and create returns one shared instance.
 */
package oreilly.queue.data.sources.remote.auth.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.data.sources.local.user.LocalUserSource;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthNetworkModule_ProvideLocalUserSourceFactory implements Factory<LocalUserSource> {
  @Override
  public LocalUserSource get() {
    return provideLocalUserSource();
  }

  public static AuthNetworkModule_ProvideLocalUserSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // A null from the module causes a NullPointerException here rather than at the injection site.
  public static LocalUserSource provideLocalUserSource() {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideLocalUserSource());
  }

  // The JVM initializes this holder once, on first access, giving create a single instance.
  private static final class InstanceHolder {
    private static final AuthNetworkModule_ProvideLocalUserSourceFactory INSTANCE = new AuthNetworkModule_ProvideLocalUserSourceFactory();
  }
}
