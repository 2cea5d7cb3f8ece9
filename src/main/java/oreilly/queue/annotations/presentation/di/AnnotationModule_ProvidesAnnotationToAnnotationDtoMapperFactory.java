/*
 * Supplies AnnotationToAnnotationDtoMapper objects from AnnotationModule.INSTANCE; the binding
 * takes no dependencies, so the factory has no state and is shared through one holder instance.
 */
package oreilly.queue.annotations.presentation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.annotations.data.repository.AnnotationToAnnotationDtoMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AnnotationModule_ProvidesAnnotationToAnnotationDtoMapperFactory implements Factory<AnnotationToAnnotationDtoMapper> {
  @Override
  public AnnotationToAnnotationDtoMapper get() {
    // Each call asks the module again; any reuse of a single mapper depends on whatever wraps this
    // factory.
    return providesAnnotationToAnnotationDtoMapper();
  }

  public static AnnotationModule_ProvidesAnnotationToAnnotationDtoMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnnotationToAnnotationDtoMapper providesAnnotationToAnnotationDtoMapper() {
    return Preconditions.checkNotNullFromProvides(AnnotationModule.INSTANCE.providesAnnotationToAnnotationDtoMapper());
  }

  private static final class InstanceHolder {
    /**
     * The holder class delays creating the factory until create() first touches it.
     */
    static final AnnotationModule_ProvidesAnnotationToAnnotationDtoMapperFactory INSTANCE = new AnnotationModule_ProvidesAnnotationToAnnotationDtoMapperFactory();
  }
}
