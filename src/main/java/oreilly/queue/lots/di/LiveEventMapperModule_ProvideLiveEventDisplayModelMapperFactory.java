/*
 * Dagger factory for LiveEventDisplayModelMapper that calls the provider method on a held
 * LiveEventMapperModule instance. The ScopeMetadata marks the binding as Singleton, so the
 * component is expected to reuse one mapper; this factory itself caches nothing.
 */
package oreilly.queue.lots.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.lots.data.mapper.LiveEventDisplayModelMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LiveEventMapperModule_ProvideLiveEventDisplayModelMapperFactory implements Factory<LiveEventDisplayModelMapper> {
  // Kept because the provider method is an instance method of the module rather than a static one.
  private final LiveEventMapperModule module;

  public LiveEventMapperModule_ProvideLiveEventDisplayModelMapperFactory(
      LiveEventMapperModule module) {
    this.module = module;
  }

  @Override
  public LiveEventDisplayModelMapper get() {
    return provideLiveEventDisplayModelMapper(module);
  }

  public static LiveEventMapperModule_ProvideLiveEventDisplayModelMapperFactory create(
      LiveEventMapperModule module) {
    return new LiveEventMapperModule_ProvideLiveEventDisplayModelMapperFactory(module);
  }

  public static LiveEventDisplayModelMapper provideLiveEventDisplayModelMapper(
      LiveEventMapperModule instance) {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLiveEventDisplayModelMapper());
  }
}
