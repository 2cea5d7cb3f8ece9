/*
 * Supplies a SearchMisoInteractionModelMapper to Dagger. Each get() forwards to the static provide
 * method, which asks the stored SearchMapperModule for the mapper.
 */
package oreilly.queue.search.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.search.kotlin.data.mapper.SearchMisoInteractionModelMapper;

/**
 * The scope annotation is metadata only, and this class keeps no cached instance between get()
 * calls.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata
@DaggerGenerated
public final class SearchMapperModule_ProvideSearchMisoInteractionModelMapperFactory implements Factory<SearchMisoInteractionModelMapper> {
  private final SearchMapperModule module;

  public SearchMapperModule_ProvideSearchMisoInteractionModelMapperFactory(
      SearchMapperModule module) {
    this.module = module;
  }

  @Override
  public SearchMisoInteractionModelMapper get() {
    return provideSearchMisoInteractionModelMapper(module);
  }

  public static SearchMapperModule_ProvideSearchMisoInteractionModelMapperFactory create(
      SearchMapperModule module) {
    return new SearchMapperModule_ProvideSearchMisoInteractionModelMapperFactory(module);
  }

  public static SearchMisoInteractionModelMapper provideSearchMisoInteractionModelMapper(
      SearchMapperModule instance) {
    // A null result from the module is not passed on. checkNotNullFromProvides throws a
    // NullPointerException instead, which surfaces a broken provides method when the graph is
    // resolved.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchMisoInteractionModelMapper());
  }
}
