/*
 * Builds TotriAnnotationViewModel objects from seven dependency providers: application context,
 * repository, DAO, two mapper types, dispatcher facade and analytics. The constructor and create()
 * only store the providers. Each get() asks all seven for one value and hands them to
 * newInstance(), which calls the view model constructor. The class-level qualifier metadata
 * records that the Context is bound under the application-context qualifier.
 */
package oreilly.queue.annotations.presentation.viewmodel;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.annotations.AnalyticFacadeAnnotations;
import oreilly.queue.annotations.data.dao.AnnotationDao;
import oreilly.queue.annotations.data.repository.AnnotationDtoToAnnotationMapper;
import oreilly.queue.annotations.data.repository.AnnotationToAnnotationDtoMapper;
import oreilly.queue.annotations.domain.AnnotationRepository;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TotriAnnotationViewModel_Factory implements Factory<TotriAnnotationViewModel> {
  /**
   * Stored providers defer every lookup until get() runs, so building the factory builds no
   * dependency.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<AnnotationRepository> repositoryProvider;

  private final Provider<AnnotationDao> daoProvider;

  /**
   * mapperProvider supplies AnnotationDtoToAnnotationMapper and annotationMapperProvider supplies
   * AnnotationToAnnotationDtoMapper; the two are distinct types, so each constructor slot accepts
   * only its own.
   */
  private final Provider<AnnotationDtoToAnnotationMapper> mapperProvider;

  private final Provider<AnnotationToAnnotationDtoMapper> annotationMapperProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<AnalyticFacadeAnnotations> analyticsProvider;

  public TotriAnnotationViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<AnnotationRepository> repositoryProvider, Provider<AnnotationDao> daoProvider,
      Provider<AnnotationDtoToAnnotationMapper> mapperProvider,
      Provider<AnnotationToAnnotationDtoMapper> annotationMapperProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<AnalyticFacadeAnnotations> analyticsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.repositoryProvider = repositoryProvider;
    this.daoProvider = daoProvider;
    this.mapperProvider = mapperProvider;
    this.annotationMapperProvider = annotationMapperProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TotriAnnotationViewModel get() {
    // Order is context, repository, dao, mapper, annotation mapper, dispatcher, analytics,
    // mirroring newInstance(). The seven distinct types mean a misordered argument fails to
    // compile instead of passing the wrong object. Each call yields a new view model.
    return newInstance(applicationContextProvider.get(), repositoryProvider.get(), daoProvider.get(), mapperProvider.get(), annotationMapperProvider.get(), dispatcherFacadeProvider.get(), analyticsProvider.get());
  }

  /**
   * Does the same as the constructor, giving callers a static way to obtain the factory, as the
   * other factories in this package do.
   */
  public static TotriAnnotationViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<AnnotationRepository> repositoryProvider, Provider<AnnotationDao> daoProvider,
      Provider<AnnotationDtoToAnnotationMapper> mapperProvider,
      Provider<AnnotationToAnnotationDtoMapper> annotationMapperProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<AnalyticFacadeAnnotations> analyticsProvider) {
    return new TotriAnnotationViewModel_Factory(applicationContextProvider, repositoryProvider, daoProvider, mapperProvider, annotationMapperProvider, dispatcherFacadeProvider, analyticsProvider);
  }

  /**
   * Entry point for callers that already hold the dependencies; it does no null checks and
   * forwards every argument unchanged to the constructor.
   */
  public static TotriAnnotationViewModel newInstance(Context applicationContext,
      AnnotationRepository repository, AnnotationDao dao, AnnotationDtoToAnnotationMapper mapper,
      AnnotationToAnnotationDtoMapper annotationMapper, DispatcherFacade dispatcherFacade,
      AnalyticFacadeAnnotations analytics) {
    return new TotriAnnotationViewModel(applicationContext, repository, dao, mapper, annotationMapper, dispatcherFacade, analytics);
  }
}
