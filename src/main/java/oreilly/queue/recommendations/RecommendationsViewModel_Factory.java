/*
 * Builds RecommendationsViewModel objects for Dagger from providers of a DispatcherFacade and a
 * RecommendationsRepository. get() pulls one value from each provider, the dispatcher first, and
 * hands them to newInstance, which calls the constructor. Nothing is cached, so every get()
 * returns a new view model. create() wraps the two providers, and newInstance can be called
 * directly when both values are already at hand.
 */
package oreilly.queue.recommendations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.recommendations.domain.repository.RecommendationsRepository;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecommendationsViewModel_Factory implements Factory<RecommendationsViewModel> {
  /**
   * Each provider is read on every get() rather than at construction, so the dependencies are
   * resolved only when a view model is built.
   */
  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<RecommendationsRepository> recommendationsRepositoryProvider;

  public RecommendationsViewModel_Factory(Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<RecommendationsRepository> recommendationsRepositoryProvider) {
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.recommendationsRepositoryProvider = recommendationsRepositoryProvider;
  }

  @Override
  public RecommendationsViewModel get() {
    return newInstance(dispatcherFacadeProvider.get(), recommendationsRepositoryProvider.get());
  }

  public static RecommendationsViewModel_Factory create(
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<RecommendationsRepository> recommendationsRepositoryProvider) {
    return new RecommendationsViewModel_Factory(dispatcherFacadeProvider, recommendationsRepositoryProvider);
  }

  public static RecommendationsViewModel newInstance(DispatcherFacade dispatcherFacade,
      RecommendationsRepository recommendationsRepository) {
    return new RecommendationsViewModel(dispatcherFacade, recommendationsRepository);
  }
}
