/*
 * Builds PopularCoursesViewModel objects from five dependencies: the popular-courses use case, two
 * course mappers, the popular-courses DAO and the analytics object. The factory holds one provider
 * per dependency; get resolves all five and passes them to newInstance, which calls the view model
 * constructor, so every call yields a new view model. create builds a factory from providers,
 * while newInstance serves callers that already hold the five objects.
 */
package oreilly.queue.structured_learning.presentation.popular_course.view_model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.analytics.OrmAnalytics;
import oreilly.queue.structured_learning.data.dao.PopularCoursesDao;
import oreilly.queue.structured_learning.domain.use_case.GetPopularCoursesUseCase;
import oreilly.queue.structured_learning.presentation.popular_course.mapper.CourseModelToCourseViewMapper;
import oreilly.queue.structured_learning.presentation.popular_course.mapper.CourseModelToVideoSeriesMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PopularCoursesViewModel_Factory implements Factory<PopularCoursesViewModel> {
  private final Provider<GetPopularCoursesUseCase> useCaseProvider;

  private final Provider<CourseModelToCourseViewMapper> mapperProvider;

  /**
   * Supplies the CourseModelToVideoSeriesMapper, kept separate from mapperProvider since the two
   * mappers are distinct types.
   */
  private final Provider<CourseModelToVideoSeriesMapper> legacyMapperProvider;

  private final Provider<PopularCoursesDao> popularCoursesDaoProvider;

  private final Provider<OrmAnalytics> analyticsProvider;

  public PopularCoursesViewModel_Factory(Provider<GetPopularCoursesUseCase> useCaseProvider,
      Provider<CourseModelToCourseViewMapper> mapperProvider,
      Provider<CourseModelToVideoSeriesMapper> legacyMapperProvider,
      Provider<PopularCoursesDao> popularCoursesDaoProvider,
      Provider<OrmAnalytics> analyticsProvider) {
    this.useCaseProvider = useCaseProvider;
    this.mapperProvider = mapperProvider;
    this.legacyMapperProvider = legacyMapperProvider;
    this.popularCoursesDaoProvider = popularCoursesDaoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PopularCoursesViewModel get() {
    // Each provider is called once per get, in constructor parameter order; the five types all
    // differ, so a swapped argument would fail to compile.
    return newInstance(useCaseProvider.get(), mapperProvider.get(), legacyMapperProvider.get(), popularCoursesDaoProvider.get(), analyticsProvider.get());
  }

  public static PopularCoursesViewModel_Factory create(
      Provider<GetPopularCoursesUseCase> useCaseProvider,
      Provider<CourseModelToCourseViewMapper> mapperProvider,
      Provider<CourseModelToVideoSeriesMapper> legacyMapperProvider,
      Provider<PopularCoursesDao> popularCoursesDaoProvider,
      Provider<OrmAnalytics> analyticsProvider) {
    // Providers are stored without being called, so none of the dependencies is requested until
    // get runs.
    return new PopularCoursesViewModel_Factory(useCaseProvider, mapperProvider, legacyMapperProvider, popularCoursesDaoProvider, analyticsProvider);
  }

  /**
   * Parameter order must match the PopularCoursesViewModel constructor, since arguments are
   * forwarded positionally.
   */
  public static PopularCoursesViewModel newInstance(GetPopularCoursesUseCase useCase,
      CourseModelToCourseViewMapper mapper, CourseModelToVideoSeriesMapper legacyMapper,
      PopularCoursesDao popularCoursesDao, OrmAnalytics analytics) {
    return new PopularCoursesViewModel(useCase, mapper, legacyMapper, popularCoursesDao, analytics);
  }
}
