/*
 * Supplies a SearchContentElementMapper to Dagger by delegating to
 * provideSearchContentElementMapper on the SearchMapperModule instance that was passed in at
 * construction.
 */
package oreilly.queue.search.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.search.kotlin.data.mapper.SearchContentElementMapper;

/**
 * The ViewModelScoped metadata only records the intended scope, and get() itself calls the module
 * method again on every call.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata
@DaggerGenerated
public final class SearchMapperModule_ProvideSearchContentElementMapperFactory implements Factory<SearchContentElementMapper> {
  private final SearchMapperModule module;

  public SearchMapperModule_ProvideSearchContentElementMapperFactory(SearchMapperModule module) {
    this.module = module;
  }

  @Override
  public SearchContentElementMapper get() {
    return provideSearchContentElementMapper(module);
  }

  public static SearchMapperModule_ProvideSearchContentElementMapperFactory create(
      SearchMapperModule module) {
    return new SearchMapperModule_ProvideSearchContentElementMapperFactory(module);
  }

  public static SearchContentElementMapper provideSearchContentElementMapper(
      SearchMapperModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // consumers never receive a null mapper.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchContentElementMapper());
  }
}
