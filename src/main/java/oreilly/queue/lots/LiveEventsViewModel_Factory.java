/*
 * Dagger factory that builds LiveEventsViewModel instances from three providers. Hilt's view-model
 * wiring calls get, which pulls one value from each provider in constructor order and hands them
 * to newInstance. The static create builds the factory from the providers. The static newInstance
 * can also be called directly when the dependencies are already at hand.
 */
package oreilly.queue.lots;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.lots.domain.repository.LiveEventsRepository;
import oreilly.queue.utils.DispatcherFacade;
import oreilly.queue.utils.resources.ResourcesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LiveEventsViewModel_Factory implements Factory<LiveEventsViewModel> {
  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<LiveEventsRepository> liveEventsRepositoryProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public LiveEventsViewModel_Factory(Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<LiveEventsRepository> liveEventsRepositoryProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.liveEventsRepositoryProvider = liveEventsRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LiveEventsViewModel get() {
    // Each call queries every provider again and constructs a new view model, so whether the
    // dependencies are shared depends only on how their providers are scoped.
    return newInstance(dispatcherFacadeProvider.get(), liveEventsRepositoryProvider.get(), resourcesProvider.get());
  }

  public static LiveEventsViewModel_Factory create(
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<LiveEventsRepository> liveEventsRepositoryProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new LiveEventsViewModel_Factory(dispatcherFacadeProvider, liveEventsRepositoryProvider, resourcesProvider);
  }

  // Arguments are positional and follow the view model constructor: dispatcher, repository,
  // resources provider.
  public static LiveEventsViewModel newInstance(DispatcherFacade dispatcherFacade,
      LiveEventsRepository liveEventsRepository, ResourcesProvider resourcesProvider) {
    return new LiveEventsViewModel(dispatcherFacade, liveEventsRepository, resourcesProvider);
  }
}
