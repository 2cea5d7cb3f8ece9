/*
 * Provides the CourseModelToCourseViewMapper binding by asking StructureLearningModule to build it
 * from a DateFormatMMMyyyyUseCase. The factory keeps the module and a provider for the use case.
 * get() resolves the use case, then calls the static provide method, which delegates to the module
 * and rejects a null result. The binding is singleton-scoped, so caching the first mapper is the
 * component's job, not this factory's.
 */
package oreilly.queue.structured_learning.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.common.use_case.DateFormatMMMyyyyUseCase;
import oreilly.queue.structured_learning.presentation.popular_course.mapper.CourseModelToCourseViewMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class StructureLearningModule_ProvideCourseModelToCourseViewMapperFactory implements Factory<CourseModelToCourseViewMapper> {
  private final StructureLearningModule module;

  /**
   * Resolved only inside get(), so the use case is built only when a mapper is requested.
   */
  private final Provider<DateFormatMMMyyyyUseCase> useCaseProvider;

  public StructureLearningModule_ProvideCourseModelToCourseViewMapperFactory(
      StructureLearningModule module, Provider<DateFormatMMMyyyyUseCase> useCaseProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public CourseModelToCourseViewMapper get() {
    return provideCourseModelToCourseViewMapper(module, useCaseProvider.get());
  }

  public static StructureLearningModule_ProvideCourseModelToCourseViewMapperFactory create(
      StructureLearningModule module, Provider<DateFormatMMMyyyyUseCase> useCaseProvider) {
    return new StructureLearningModule_ProvideCourseModelToCourseViewMapperFactory(module, useCaseProvider);
  }

  public static CourseModelToCourseViewMapper provideCourseModelToCourseViewMapper(
      StructureLearningModule instance, DateFormatMMMyyyyUseCase dateFormatMMMyyyyUseCase) {
    // A null from the module method raises a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideCourseModelToCourseViewMapper(dateFormatMMMyyyyUseCase));
  }
}
