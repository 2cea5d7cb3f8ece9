/*
 * Dagger factory that builds ResourcesProvider objects from a provider of the application Context.
 * get asks that provider for a Context on every call and constructs a new ResourcesProvider, so
 * this class caches no instance. create wraps a provider in a factory, and newInstance builds
 * directly from a given Context.
 */
package oreilly.queue.utils;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory that creates {@link ResourcesProvider} instances from a provided Context.
 */

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ResourcesProvider_Factory implements Factory<ResourcesProvider> {
  /**
   * Marked by the QualifierMetadata annotation as supplying the application context.
   */
  private final Provider<Context> contextProvider;

  public ResourcesProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesProvider get() {
    return newInstance(contextProvider.get());
  }

  public static ResourcesProvider_Factory create(Provider<Context> contextProvider) {
    return new ResourcesProvider_Factory(contextProvider);
  }

  public static ResourcesProvider newInstance(Context context) {
    return new ResourcesProvider(context);
  }
}
