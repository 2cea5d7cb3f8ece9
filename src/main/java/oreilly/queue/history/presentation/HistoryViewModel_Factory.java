/*
 * Supplies HistoryViewModel instances from three providers: the GetHistoryUseCase, a
 * DispatcherFacade and a ResourcesProvider. get() resolves each provider on every call and hands
 * the results to newInstance, so each call builds a new view model. create() wires the providers,
 * and newInstance bypasses them when the dependencies are already at hand.
 */
package oreilly.queue.history.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.history.domain.use_case.GetHistoryUseCase;
import oreilly.queue.utils.DispatcherFacade;
import oreilly.queue.utils.resources.ResourcesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<GetHistoryUseCase> getHistoryUseCaseProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  // This is a Provider of the ResourcesProvider type; its name drops the usual second "Provider"
  // suffix.
  private final Provider<ResourcesProvider> resourcesProvider;

  public HistoryViewModel_Factory(Provider<GetHistoryUseCase> getHistoryUseCaseProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.getHistoryUseCaseProvider = getHistoryUseCaseProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public HistoryViewModel get() {
    // Resolving the use case provider here runs that binding's own construction, including its
    // repository, DAO and User lookups.
    return newInstance(getHistoryUseCaseProvider.get(), dispatcherFacadeProvider.get(), resourcesProvider.get());
  }

  public static HistoryViewModel_Factory create(
      Provider<GetHistoryUseCase> getHistoryUseCaseProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new HistoryViewModel_Factory(getHistoryUseCaseProvider, dispatcherFacadeProvider, resourcesProvider);
  }

  public static HistoryViewModel newInstance(GetHistoryUseCase getHistoryUseCase,
      DispatcherFacade dispatcherFacade, ResourcesProvider resourcesProvider) {
    return new HistoryViewModel(getHistoryUseCase, dispatcherFacade, resourcesProvider);
  }
}
