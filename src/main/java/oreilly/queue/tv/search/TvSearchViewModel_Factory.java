/*
 * Builds TvSearchViewModel from three providers: a search repository, a dispatcher facade and a
 * content-element mapper. create() wraps the providers in a new factory. Each get() pulls a value
 * from every provider and hands them to newInstance(), which calls the ViewModel constructor
 * directly.
 */
package oreilly.queue.tv.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.search.kotlin.data.mapper.SearchContentElementMapper;
import oreilly.queue.search.kotlin.domain.repository.SearchRepository;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TvSearchViewModel_Factory implements Factory<TvSearchViewModel> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<SearchContentElementMapper> searchContentElementMapperProvider;

  public TvSearchViewModel_Factory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<SearchContentElementMapper> searchContentElementMapperProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.searchContentElementMapperProvider = searchContentElementMapperProvider;
  }

  @Override
  public TvSearchViewModel get() {
    // Calls each provider on every get(), so whether instances are shared between ViewModels
    // depends on how the providers are scoped, not on this factory.
    return newInstance(searchRepositoryProvider.get(), dispatcherFacadeProvider.get(), searchContentElementMapperProvider.get());
  }

  public static TvSearchViewModel_Factory create(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<SearchContentElementMapper> searchContentElementMapperProvider) {
    return new TvSearchViewModel_Factory(searchRepositoryProvider, dispatcherFacadeProvider, searchContentElementMapperProvider);
  }

  /**
   * Static, so a ViewModel can be built from arguments that are already resolved, without going
   * through any provider.
   */
  public static TvSearchViewModel newInstance(SearchRepository searchRepository,
      DispatcherFacade dispatcherFacade, SearchContentElementMapper searchContentElementMapper) {
    return new TvSearchViewModel(searchRepository, dispatcherFacade, searchContentElementMapper);
  }
}
