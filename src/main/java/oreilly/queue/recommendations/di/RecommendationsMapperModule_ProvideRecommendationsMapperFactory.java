/*
 * Supplies the RecommendationsMapper by delegating to the RecommendationsMapperModule singleton
 * object. The factory holds no state, so one shared instance serves every caller through create().
 */
package oreilly.queue.recommendations.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.recommendations.data.mapper.RecommendationsMapper;

/**
 * Tagged with the view-model scope, so within one view model the component reuses the mapper
 * instead of rebuilding it.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata
@DaggerGenerated
public final class RecommendationsMapperModule_ProvideRecommendationsMapperFactory implements Factory<RecommendationsMapper> {
  @Override
  public RecommendationsMapper get() {
    return provideRecommendationsMapper();
  }

  public static RecommendationsMapperModule_ProvideRecommendationsMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecommendationsMapper provideRecommendationsMapper() {
    // Throws at once if the module method returns null, because a provides method here may not
    // yield null.
    return Preconditions.checkNotNullFromProvides(RecommendationsMapperModule.INSTANCE.provideRecommendationsMapper());
  }

  private static final class InstanceHolder {
    private static final RecommendationsMapperModule_ProvideRecommendationsMapperFactory INSTANCE = new RecommendationsMapperModule_ProvideRecommendationsMapperFactory();
  }
}
