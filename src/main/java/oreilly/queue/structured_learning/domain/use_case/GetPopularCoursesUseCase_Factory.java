/*
 * Builds GetPopularCoursesUseCase objects: the factory keeps a repository provider, and each get
 * asks it for a repository and hands that to newInstance, which calls the constructor, so every
 * call yields a new use case.
 */
package oreilly.queue.structured_learning.domain.use_case;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.structured_learning.domain.repository.StructuredLearningRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetPopularCoursesUseCase_Factory implements Factory<GetPopularCoursesUseCase> {
  /**
   * Stored unresolved and queried on each get, so no repository is obtained until a use case is
   * actually built.
   */
  private final Provider<StructuredLearningRepository> repositoryProvider;

  public GetPopularCoursesUseCase_Factory(Provider<StructuredLearningRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetPopularCoursesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetPopularCoursesUseCase_Factory create(
      Provider<StructuredLearningRepository> repositoryProvider) {
    // Each create returns a new factory bound to the given provider.
    return new GetPopularCoursesUseCase_Factory(repositoryProvider);
  }

  public static GetPopularCoursesUseCase newInstance(StructuredLearningRepository repository) {
    return new GetPopularCoursesUseCase(repository);
  }
}
