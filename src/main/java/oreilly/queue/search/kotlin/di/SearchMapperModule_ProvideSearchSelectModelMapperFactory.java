/*
 * Supplies a SearchSelectModelMapper to Dagger. get() forwards the held SearchMapperModule to the
 * static provide method, which calls the module and returns its mapper.
 */
package oreilly.queue.search.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.search.kotlin.data.mapper.SearchSelectModelMapper;

/**
 * The recorded ViewModelScoped scope does no caching inside this class; each get() reaches the
 * module method again.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata
@DaggerGenerated
public final class SearchMapperModule_ProvideSearchSelectModelMapperFactory implements Factory<SearchSelectModelMapper> {
  private final SearchMapperModule module;

  public SearchMapperModule_ProvideSearchSelectModelMapperFactory(SearchMapperModule module) {
    this.module = module;
  }

  @Override
  public SearchSelectModelMapper get() {
    return provideSearchSelectModelMapper(module);
  }

  public static SearchMapperModule_ProvideSearchSelectModelMapperFactory create(
      SearchMapperModule module) {
    return new SearchMapperModule_ProvideSearchSelectModelMapperFactory(module);
  }

  public static SearchSelectModelMapper provideSearchSelectModelMapper(SearchMapperModule instance) {
    // Fails with a NullPointerException when the module yields null, rather than injecting a null
    // mapper.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchSelectModelMapper());
  }
}
