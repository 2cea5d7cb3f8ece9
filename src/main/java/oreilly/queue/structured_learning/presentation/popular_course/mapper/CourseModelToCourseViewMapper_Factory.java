/*
 * Builds CourseModelToCourseViewMapper objects, whose only dependency is a
 * DateFormatMMMyyyyUseCase: get asks the stored provider for that formatter and passes it to
 * newInstance, which calls the mapper constructor, so each call returns a new mapper.
 */
package oreilly.queue.structured_learning.presentation.popular_course.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.common.use_case.DateFormatMMMyyyyUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CourseModelToCourseViewMapper_Factory implements Factory<CourseModelToCourseViewMapper> {
  /**
   * Queried again on every get rather than once at construction, so the formatter is only obtained
   * when a mapper is built.
   */
  private final Provider<DateFormatMMMyyyyUseCase> dateFormatUseCaseProvider;

  public CourseModelToCourseViewMapper_Factory(
      Provider<DateFormatMMMyyyyUseCase> dateFormatUseCaseProvider) {
    this.dateFormatUseCaseProvider = dateFormatUseCaseProvider;
  }

  @Override
  public CourseModelToCourseViewMapper get() {
    return newInstance(dateFormatUseCaseProvider.get());
  }

  public static CourseModelToCourseViewMapper_Factory create(
      Provider<DateFormatMMMyyyyUseCase> dateFormatUseCaseProvider) {
    return new CourseModelToCourseViewMapper_Factory(dateFormatUseCaseProvider);
  }

  /**
   * Same construction as get, for callers that already have a formatter and need no provider.
   */
  public static CourseModelToCourseViewMapper newInstance(DateFormatMMMyyyyUseCase dateFormatterUseCase) {
    return new CourseModelToCourseViewMapper(dateFormatterUseCase);
  }
}
