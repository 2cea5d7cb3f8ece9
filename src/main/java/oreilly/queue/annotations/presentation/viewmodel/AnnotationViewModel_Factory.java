/*
 * Builds AnnotationViewModel objects from five dependency providers held by the factory. The
 * constructor and create() only store the providers. Each get() call asks every provider for one
 * value and passes the results to newInstance(), which calls the view model constructor.
 * newInstance() can also be called directly with ready objects. The class-level qualifier metadata
 * records that the Context comes from the application-context binding.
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
import oreilly.queue.annotations.domain.AnnotationRepository;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AnnotationViewModel_Factory implements Factory<AnnotationViewModel> {
  /**
   * Providers are stored instead of values, so nothing is looked up until get() runs, and creating
   * the factory builds no dependency.
   */
  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<AnnotationRepository> repositoryProvider;

  private final Provider<AnnotationDao> daoProvider;

  private final Provider<AnalyticFacadeAnnotations> analyticProvider;

  private final Provider<Context> applicationContextProvider;

  public AnnotationViewModel_Factory(Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<AnnotationRepository> repositoryProvider, Provider<AnnotationDao> daoProvider,
      Provider<AnalyticFacadeAnnotations> analyticProvider,
      Provider<Context> applicationContextProvider) {
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.repositoryProvider = repositoryProvider;
    this.daoProvider = daoProvider;
    this.analyticProvider = analyticProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AnnotationViewModel get() {
    // Arguments follow the newInstance() parameter order: dispatcher, repository, dao, analytic,
    // context. All five types differ, so a misordered argument fails to compile. Each get()
    // returns a new view model.
    return newInstance(dispatcherFacadeProvider.get(), repositoryProvider.get(), daoProvider.get(), analyticProvider.get(), applicationContextProvider.get());
  }

  public static AnnotationViewModel_Factory create(Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<AnnotationRepository> repositoryProvider, Provider<AnnotationDao> daoProvider,
      Provider<AnalyticFacadeAnnotations> analyticProvider,
      Provider<Context> applicationContextProvider) {
    return new AnnotationViewModel_Factory(dispatcherFacadeProvider, repositoryProvider, daoProvider, analyticProvider, applicationContextProvider);
  }

  /**
   * Expects the Context bound under the application-context qualifier. It does no checks of its
   * own and passes every argument straight to the constructor.
   */
  public static AnnotationViewModel newInstance(DispatcherFacade dispatcherFacade,
      AnnotationRepository repository, AnnotationDao dao,
      AnalyticFacadeAnnotations analytic, Context applicationContext) {
    return new AnnotationViewModel(dispatcherFacade, repository, dao, analytic, applicationContext);
  }
}
