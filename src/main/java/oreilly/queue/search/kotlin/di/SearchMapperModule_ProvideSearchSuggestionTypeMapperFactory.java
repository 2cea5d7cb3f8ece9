/*
 * Supplies a SearchSuggestionTypeMapper to Dagger through the SearchMapperModule stored at
 * construction. get() and the static provide method both end in the module's
 * provideSearchSuggestionTypeMapper.
 */
package oreilly.queue.search.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.search.kotlin.data.mapper.SearchSuggestionTypeMapper;

/**
 * The scope here is metadata only, and the factory itself creates a fresh call to the module on
 * every get().
 */
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata
@DaggerGenerated
public final class SearchMapperModule_ProvideSearchSuggestionTypeMapperFactory implements Factory<SearchSuggestionTypeMapper> {
  private final SearchMapperModule module;

  public SearchMapperModule_ProvideSearchSuggestionTypeMapperFactory(SearchMapperModule module) {
    this.module = module;
  }

  @Override
  public SearchSuggestionTypeMapper get() {
    return provideSearchSuggestionTypeMapper(module);
  }

  public static SearchMapperModule_ProvideSearchSuggestionTypeMapperFactory create(
      SearchMapperModule module) {
    return new SearchMapperModule_ProvideSearchSuggestionTypeMapperFactory(module);
  }

  public static SearchSuggestionTypeMapper provideSearchSuggestionTypeMapper(
      SearchMapperModule instance) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so the
    // repository never receives a null suggestion mapper.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchSuggestionTypeMapper());
  }
}
