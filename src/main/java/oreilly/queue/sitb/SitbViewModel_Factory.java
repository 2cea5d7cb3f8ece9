/*
 * Builds SitbViewModel instances for Dagger. get() pulls a SearchRepository and a DispatcherFacade
 * from the two stored providers and hands them to newInstance, which calls the constructor. The
 * static create method wraps the providers into a factory.
 */
package oreilly.queue.sitb;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.search.kotlin.domain.repository.SearchRepository;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SitbViewModel_Factory implements Factory<SitbViewModel> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  public SitbViewModel_Factory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
  }

  @Override
  public SitbViewModel get() {
    // Each call asks both providers afresh and returns a new view model; this factory caches
    // nothing.
    return newInstance(searchRepositoryProvider.get(), dispatcherFacadeProvider.get());
  }

  /**
   * Only stores the providers; neither is resolved until get() runs.
   */
  public static SitbViewModel_Factory create(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider) {
    return new SitbViewModel_Factory(searchRepositoryProvider, dispatcherFacadeProvider);
  }

  /**
   * Static, so a caller already holding both dependencies can build the view model without a
   * factory.
   */
  public static SitbViewModel newInstance(SearchRepository searchRepository,
      DispatcherFacade dispatcherFacade) {
    return new SitbViewModel(searchRepository, dispatcherFacade);
  }
}
