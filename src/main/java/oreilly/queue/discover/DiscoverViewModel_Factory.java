/*
 * Dagger factory that builds DiscoverViewModel from five providers: a dispatcher facade, a search
 * repository, a search element mapper, a recommendations repository and a Context. The constructor
 * and create only store the providers. Each get call takes one value from every provider and
 * passes them to newInstance in the view model's constructor order.
 */
package oreilly.queue.discover;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.recommendations.domain.repository.RecommendationsRepository;
import oreilly.queue.search.kotlin.data.mapper.SearchContentElementMapper;
import oreilly.queue.search.kotlin.domain.repository.SearchRepository;
import oreilly.queue.utils.DispatcherFacade;

/**
 * The qualifier metadata records that the Context dependency is the one bound under Hilt's
 * ApplicationContext qualifier, so the view model receives the application context rather than an
 * activity.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DiscoverViewModel_Factory implements Factory<DiscoverViewModel> {
  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<SearchContentElementMapper> searchConElementMapperProvider;

  private final Provider<RecommendationsRepository> recommendationsRepositoryProvider;

  private final Provider<Context> contextProvider;

  public DiscoverViewModel_Factory(Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<SearchContentElementMapper> searchConElementMapperProvider,
      Provider<RecommendationsRepository> recommendationsRepositoryProvider,
      Provider<Context> contextProvider) {
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.searchConElementMapperProvider = searchConElementMapperProvider;
    this.recommendationsRepositoryProvider = recommendationsRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Every provider is called on each invocation and nothing is cached here, so what the view model
   * receives depends on the scope of each binding.
   */
  @Override
  public DiscoverViewModel get() {
    return newInstance(dispatcherFacadeProvider.get(), searchRepositoryProvider.get(), searchConElementMapperProvider.get(), recommendationsRepositoryProvider.get(), contextProvider.get());
  }

  public static DiscoverViewModel_Factory create(
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<SearchContentElementMapper> searchConElementMapperProvider,
      Provider<RecommendationsRepository> recommendationsRepositoryProvider,
      Provider<Context> contextProvider) {
    return new DiscoverViewModel_Factory(dispatcherFacadeProvider, searchRepositoryProvider, searchConElementMapperProvider, recommendationsRepositoryProvider, contextProvider);
  }

  /**
   * Static path for code that already holds the dependencies. The arguments are passed by
   * position, so their order must match the DiscoverViewModel constructor.
   */
  public static DiscoverViewModel newInstance(DispatcherFacade dispatcherFacade,
      SearchRepository searchRepository, SearchContentElementMapper searchConElementMapper,
      RecommendationsRepository recommendationsRepository, Context context) {
    return new DiscoverViewModel(dispatcherFacade, searchRepository, searchConElementMapper, recommendationsRepository, context);
  }
}
