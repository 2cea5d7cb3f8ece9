/*
 * Builds CourseModelToVideoSeriesMapper objects, which need no dependencies, so one shared factory
 * serves all callers while each get still constructs a new mapper.
 */
package oreilly.queue.structured_learning.presentation.popular_course.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CourseModelToVideoSeriesMapper_Factory implements Factory<CourseModelToVideoSeriesMapper> {
  @Override
  public CourseModelToVideoSeriesMapper get() {
    return newInstance();
  }

  /**
   * Returns the one holder instance instead of allocating a factory per call.
   */
  public static CourseModelToVideoSeriesMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CourseModelToVideoSeriesMapper newInstance() {
    return new CourseModelToVideoSeriesMapper();
  }

  /**
   * The JVM initializes this nested class, and so creates INSTANCE, the first time create reads
   * it.
   */
  private static final class InstanceHolder {
    private static final CourseModelToVideoSeriesMapper_Factory INSTANCE = new CourseModelToVideoSeriesMapper_Factory();
  }
}
