/*
 * Builds SearchRepositoryImpl instances for Dagger from five dependencies: the search API and four
 * mappers. The constructor only stores the providers. Each get() call then resolves every provider
 * and passes the values to newInstance, which calls the repository constructor directly. The
 * static create and newInstance methods let callers build the factory, or the repository, without
 * an existing factory instance.
 */
package oreilly.queue.search.kotlin.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.search.kotlin.data.mapper.SearchMisoInteractionModelMapper;
import oreilly.queue.search.kotlin.data.mapper.SearchSelectModelMapper;
import oreilly.queue.search.kotlin.data.mapper.SearchSuggestionTypeMapper;
import oreilly.queue.search.kotlin.data.remote.api.SearchApi;
import oreilly.queue.sitb.data.mapper.SitbResultsDtoToSitbResults;

/**
 * The scope metadata is empty, so this binding is unscoped here and nothing in the class caches
 * the repository it returns.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchRepositoryImpl_Factory implements Factory<SearchRepositoryImpl> {
  /**
   * Each field holds a Provider rather than a value, so the dependency is looked up only when
   * get() runs, not when the factory is built.
   */
  private final Provider<SearchApi> searchApiProvider;

  private final Provider<SearchSuggestionTypeMapper> suggestionTypeMapperProvider;

  private final Provider<SearchSelectModelMapper> searchSelectModelMapperProvider;

  private final Provider<SearchMisoInteractionModelMapper> searchInteractionModelMapperProvider;

  private final Provider<SitbResultsDtoToSitbResults> searchInBookResultsMapperProvider;

  public SearchRepositoryImpl_Factory(Provider<SearchApi> searchApiProvider,
      Provider<SearchSuggestionTypeMapper> suggestionTypeMapperProvider,
      Provider<SearchSelectModelMapper> searchSelectModelMapperProvider,
      Provider<SearchMisoInteractionModelMapper> searchInteractionModelMapperProvider,
      Provider<SitbResultsDtoToSitbResults> searchInBookResultsMapperProvider) {
    this.searchApiProvider = searchApiProvider;
    this.suggestionTypeMapperProvider = suggestionTypeMapperProvider;
    this.searchSelectModelMapperProvider = searchSelectModelMapperProvider;
    this.searchInteractionModelMapperProvider = searchInteractionModelMapperProvider;
    this.searchInBookResultsMapperProvider = searchInBookResultsMapperProvider;
  }

  /**
   * Every provider is called once per invocation, so two get() calls yield two distinct
   * repositories, each built from whatever the providers return at that moment.
   */
  @Override
  public SearchRepositoryImpl get() {
    return newInstance(searchApiProvider.get(), suggestionTypeMapperProvider.get(), searchSelectModelMapperProvider.get(), searchInteractionModelMapperProvider.get(), searchInBookResultsMapperProvider.get());
  }

  public static SearchRepositoryImpl_Factory create(Provider<SearchApi> searchApiProvider,
      Provider<SearchSuggestionTypeMapper> suggestionTypeMapperProvider,
      Provider<SearchSelectModelMapper> searchSelectModelMapperProvider,
      Provider<SearchMisoInteractionModelMapper> searchInteractionModelMapperProvider,
      Provider<SitbResultsDtoToSitbResults> searchInBookResultsMapperProvider) {
    return new SearchRepositoryImpl_Factory(searchApiProvider, suggestionTypeMapperProvider, searchSelectModelMapperProvider, searchInteractionModelMapperProvider, searchInBookResultsMapperProvider);
  }

  /**
   * Argument order must match the SearchRepositoryImpl constructor, with the suggestion type
   * mapper second and the search-in-book results mapper last; swapping two mapper arguments of
   * different types would not compile, but reordering the constructor must be mirrored here.
   */
  public static SearchRepositoryImpl newInstance(SearchApi searchApi,
      SearchSuggestionTypeMapper suggestionTypeMapper,
      SearchSelectModelMapper searchSelectModelMapper,
      SearchMisoInteractionModelMapper searchInteractionModelMapper,
      SitbResultsDtoToSitbResults searchInBookResultsMapper) {
    return new SearchRepositoryImpl(searchApi, suggestionTypeMapper, searchSelectModelMapper, searchInteractionModelMapper, searchInBookResultsMapper);
  }
}
