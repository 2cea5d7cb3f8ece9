/*
 * Dagger factory that obtains a ResourcesProvider by calling provideResourcesModule on the
 * supplied module with an application context. get resolves the context provider on each call and
 * delegates to the static method, which rejects a null result from the module. The scope metadata
 * records this binding as Singleton.
 */
package oreilly.queue.utils.resources;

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
public final class ResourcesProvideModule_ProvideResourcesModuleFactory implements Factory<ResourcesProvider> {
  private final ResourcesProvideModule module;

  private final Provider<Context> contextProvider;

  public ResourcesProvideModule_ProvideResourcesModuleFactory(ResourcesProvideModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesProvider get() {
    return provideResourcesModule(module, contextProvider.get());
  }

  public static ResourcesProvideModule_ProvideResourcesModuleFactory create(
      ResourcesProvideModule module, Provider<Context> contextProvider) {
    return new ResourcesProvideModule_ProvideResourcesModuleFactory(module, contextProvider);
  }

  public static ResourcesProvider provideResourcesModule(ResourcesProvideModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // instead of letting null enter the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideResourcesModule(context));
  }
}
