/*
 * Dagger factory that builds a WorkViewModel from seven dependencies: a dispatcher facade, four
 * repositories, a connectivity flow and a Context. It holds one Provider per dependency, and each
 * get() call resolves all seven and passes them to newInstance, which calls the view model
 * constructor. create is the static way to obtain the factory, while newInstance lets a caller
 * build the view model from values it already has, bypassing the providers.
 */
package oreilly.queue.content;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.annotations.domain.AnnotationRepository;
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2;
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository;
import oreilly.queue.progress.data.repository.ProgressRepository;
import oreilly.queue.utils.DispatcherFacade;
import oreilly.queue.utils.connection.ConnectivityFlow;

/**
 * The qualifier metadata records that a dependency here is bound under the ApplicationContext
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class WorkViewModel_Factory implements Factory<WorkViewModel> {
  /**
   * Holding providers defers every lookup to get(), so a dependency is created or fetched only
   * when a view model is actually built, and its binding's scope decides whether that instance is
   * shared.
   */
  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<ContentElementRepositoryV2> contentRepositoryV2Provider;

  private final Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider;

  private final Provider<AnnotationRepository> annotationRepositoryProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  private final Provider<ConnectivityFlow> connectivityFlowProvider;

  private final Provider<Context> contextProvider;

  public WorkViewModel_Factory(Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<ContentElementRepositoryV2> contentRepositoryV2Provider,
      Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider,
      Provider<AnnotationRepository> annotationRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider, Provider<Context> contextProvider) {
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.contentRepositoryV2Provider = contentRepositoryV2Provider;
    this.tableOfContentsRepositoryProvider = tableOfContentsRepositoryProvider;
    this.annotationRepositoryProvider = annotationRepositoryProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.connectivityFlowProvider = connectivityFlowProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkViewModel get() {
    // The values go in the same order as newInstance's parameters; the seven types are all
    // distinct, so a mismatch in order fails to compile instead of passing the wrong object.
    return newInstance(dispatcherFacadeProvider.get(), contentRepositoryV2Provider.get(), tableOfContentsRepositoryProvider.get(), annotationRepositoryProvider.get(), progressRepositoryProvider.get(), connectivityFlowProvider.get(), contextProvider.get());
  }

  /**
   * Only wraps the given providers in a new factory; nothing is resolved until get() is called.
   */
  public static WorkViewModel_Factory create(
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<ContentElementRepositoryV2> contentRepositoryV2Provider,
      Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider,
      Provider<AnnotationRepository> annotationRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider, Provider<Context> contextProvider) {
    return new WorkViewModel_Factory(dispatcherFacadeProvider, contentRepositoryV2Provider, tableOfContentsRepositoryProvider, annotationRepositoryProvider, progressRepositoryProvider, connectivityFlowProvider, contextProvider);
  }

  /**
   * The single place where the WorkViewModel constructor is called; get() delegates here after
   * resolving its providers.
   */
  public static WorkViewModel newInstance(DispatcherFacade dispatcherFacade,
      ContentElementRepositoryV2 contentRepositoryV2,
      TableOfContentsRepository tableOfContentsRepository,
      AnnotationRepository annotationRepository, ProgressRepository progressRepository,
      ConnectivityFlow connectivityFlow, Context context) {
    return new WorkViewModel(dispatcherFacade, contentRepositoryV2, tableOfContentsRepository, annotationRepository, progressRepository, connectivityFlow, context);
  }
}
