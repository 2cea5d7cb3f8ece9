/*
 * Hands out AnnotationDtoToAnnotationMapper objects from AnnotationModule.INSTANCE; because the
 * binding needs no inputs, the factory holds no providers and one factory object serves every
 * caller.
 */
package oreilly.queue.annotations.presentation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.annotations.data.repository.AnnotationDtoToAnnotationMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AnnotationModule_ProvidesAnnotationDtoToAnnotationMapperFactory implements Factory<AnnotationDtoToAnnotationMapper> {
  @Override
  public AnnotationDtoToAnnotationMapper get() {
    return providesAnnotationDtoToAnnotationMapper();
  }

  public static AnnotationModule_ProvidesAnnotationDtoToAnnotationMapperFactory create() {
    // Returns the single shared factory kept in InstanceHolder, which the JVM creates on first
    // access to that nested class.
    return InstanceHolder.INSTANCE;
  }

  public static AnnotationDtoToAnnotationMapper providesAnnotationDtoToAnnotationMapper() {
    // If the module method returns null, this throws at once.
    return Preconditions.checkNotNullFromProvides(AnnotationModule.INSTANCE.providesAnnotationDtoToAnnotationMapper());
  }

  private static final class InstanceHolder {
    static final AnnotationModule_ProvidesAnnotationDtoToAnnotationMapperFactory INSTANCE = new AnnotationModule_ProvidesAnnotationDtoToAnnotationMapperFactory();
  }
}
