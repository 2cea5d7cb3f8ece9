/*
 * Supplies GetRolesUseCase objects: get pulls a StructuredLearningRepository from the stored
 * provider and passes it to newInstance, which runs the constructor, giving a new use case on
 * every call.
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
public final class GetRolesUseCase_Factory implements Factory<GetRolesUseCase> {
  private final Provider<StructuredLearningRepository> repositoryProvider;

  public GetRolesUseCase_Factory(Provider<StructuredLearningRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetRolesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Wraps a provider without calling it; the repository is first requested when get runs.
   */
  public static GetRolesUseCase_Factory create(
      Provider<StructuredLearningRepository> repositoryProvider) {
    return new GetRolesUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the use case without any provider.
   */
  public static GetRolesUseCase newInstance(StructuredLearningRepository repository) {
    return new GetRolesUseCase(repository);
  }
}
