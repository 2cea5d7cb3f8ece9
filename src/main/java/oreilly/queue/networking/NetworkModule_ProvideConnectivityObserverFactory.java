/*
 * Supplies a ConnectivityObserver by handing the Context from its provider to NetworkModule's
 * provideConnectivityObserver; the metadata marks the binding Singleton and the Context as the
 * application one.
 */
package oreilly.queue.networking;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkModule_ProvideConnectivityObserverFactory implements Factory<ConnectivityObserver> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideConnectivityObserverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityObserver get() {
    // Keeps no instance itself: each call reads the provider and invokes the module.
    return provideConnectivityObserver(contextProvider.get());
  }

  public static NetworkModule_ProvideConnectivityObserverFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideConnectivityObserverFactory(contextProvider);
  }

  public static ConnectivityObserver provideConnectivityObserver(Context context) {
    // Throws rather than return null if the module yields null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideConnectivityObserver(context));
  }
}
