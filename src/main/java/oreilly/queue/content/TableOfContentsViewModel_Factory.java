/*
 * Dagger factory that builds a TableOfContentsViewModel from six dependencies. It holds a Provider
 * for each one, and every get() call asks each Provider for a value and hands all six to
 * newInstance, which calls the view model constructor. create is the static way to obtain the
 * factory, while newInstance lets a caller build the view model from values it already has.
 */
package oreilly.queue.content;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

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
public final class TableOfContentsViewModel_Factory implements Factory<TableOfContentsViewModel> {
  /**
   * Providers are kept instead of values, so each dependency is resolved only when get() runs, and
   * its binding's scope decides whether that yields a new or a shared instance.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  private final Provider<ConnectivityFlow> connectivityFlowProvider;

  private final Provider<Context> contextProvider;

  public TableOfContentsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider, Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.tableOfContentsRepositoryProvider = tableOfContentsRepositoryProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.connectivityFlowProvider = connectivityFlowProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TableOfContentsViewModel get() {
    // The order of the provider values follows newInstance's parameters; because all six types
    // differ, a mismatch fails to compile rather than passing the wrong object.
    return newInstance(savedStateHandleProvider.get(), dispatcherFacadeProvider.get(), tableOfContentsRepositoryProvider.get(), progressRepositoryProvider.get(), connectivityFlowProvider.get(), contextProvider.get());
  }

  /**
   * Only stores the providers in a new factory; nothing is resolved until get() is called.
   */
  public static TableOfContentsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider, Provider<Context> contextProvider) {
    return new TableOfContentsViewModel_Factory(savedStateHandleProvider, dispatcherFacadeProvider, tableOfContentsRepositoryProvider, progressRepositoryProvider, connectivityFlowProvider, contextProvider);
  }

  /**
   * Builds the view model directly, with no provider lookup; get() routes through here, so both
   * paths share one constructor call.
   */
  public static TableOfContentsViewModel newInstance(SavedStateHandle savedStateHandle,
      DispatcherFacade dispatcherFacade, TableOfContentsRepository tableOfContentsRepository,
      ProgressRepository progressRepository, ConnectivityFlow connectivityFlow, Context context) {
    return new TableOfContentsViewModel(savedStateHandle, dispatcherFacade, tableOfContentsRepository, progressRepository, connectivityFlow, context);
  }
}
