/*
 * Supplies the SitbResultsDtoToSitbResults mapper to Dagger by delegating to the SitbModule
 * instance stored at construction. The scope metadata marks the binding as view-model scoped, so
 * the component, not this factory, decides whether a result is reused.
 */
package oreilly.queue.sitb.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.sitb.data.mapper.SitbResultsDtoToSitbResults;

@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata
@DaggerGenerated
public final class SitbModule_ProvideSearchResultsDtoMapperFactory implements Factory<SitbResultsDtoToSitbResults> {
  private final SitbModule module;

  public SitbModule_ProvideSearchResultsDtoMapperFactory(SitbModule module) {
    this.module = module;
  }

  @Override
  public SitbResultsDtoToSitbResults get() {
    // Takes no providers; the module alone builds the mapper.
    return provideSearchResultsDtoMapper(module);
  }

  public static SitbModule_ProvideSearchResultsDtoMapperFactory create(SitbModule module) {
    return new SitbModule_ProvideSearchResultsDtoMapperFactory(module);
  }

  public static SitbResultsDtoToSitbResults provideSearchResultsDtoMapper(SitbModule instance) {
    // Fails with a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchResultsDtoMapper());
  }
}
