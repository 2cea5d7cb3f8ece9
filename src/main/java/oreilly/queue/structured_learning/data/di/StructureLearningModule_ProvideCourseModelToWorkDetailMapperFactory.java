/*
 * Provides a CourseModelToVideoSeriesMapper through the module method named
 * provideCourseModelToWorkDetailMapper. The bound type and the method name differ, and callers
 * inject it by type. The factory holds only the module, and get() forwards straight to the static
 * provide method, which checks the result is non-null. Singleton scoping is applied by the
 * component.
 */
package oreilly.queue.structured_learning.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.structured_learning.presentation.popular_course.mapper.CourseModelToVideoSeriesMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class StructureLearningModule_ProvideCourseModelToWorkDetailMapperFactory implements Factory<CourseModelToVideoSeriesMapper> {
  private final StructureLearningModule module;

  public StructureLearningModule_ProvideCourseModelToWorkDetailMapperFactory(
      StructureLearningModule module) {
    this.module = module;
  }

  @Override
  public CourseModelToVideoSeriesMapper get() {
    // No providers to resolve; every call goes straight to the module.
    return provideCourseModelToWorkDetailMapper(module);
  }

  public static StructureLearningModule_ProvideCourseModelToWorkDetailMapperFactory create(
      StructureLearningModule module) {
    return new StructureLearningModule_ProvideCourseModelToWorkDetailMapperFactory(module);
  }

  public static CourseModelToVideoSeriesMapper provideCourseModelToWorkDetailMapper(
      StructureLearningModule instance) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCourseModelToWorkDetailMapper());
  }
}
