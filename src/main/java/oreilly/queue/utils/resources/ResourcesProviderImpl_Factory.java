/*
 * Dagger factory for ResourcesProviderImpl with a single Context dependency and no scope or
 * qualifier, so every get builds a new instance from a freshly resolved context. create wraps a
 * provider, while newInstance takes a ready context.
 */
package oreilly.queue.utils.resources;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ResourcesProviderImpl_Factory implements Factory<ResourcesProviderImpl> {
  private final Provider<Context> contextProvider;

  public ResourcesProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesProviderImpl get() {
    return newInstance(contextProvider.get());
  }

  public static ResourcesProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new ResourcesProviderImpl_Factory(contextProvider);
  }

  public static ResourcesProviderImpl newInstance(Context context) {
    return new ResourcesProviderImpl(context);
  }
}
