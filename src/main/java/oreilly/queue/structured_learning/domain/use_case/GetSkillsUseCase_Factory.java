/*
 * Produces GetSkillsUseCase objects: each get draws a repository from the held provider and passes
 * it through newInstance to the constructor, so no two calls share a use case instance.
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
public final class GetSkillsUseCase_Factory implements Factory<GetSkillsUseCase> {
  private final Provider<StructuredLearningRepository> repositoryProvider;

  public GetSkillsUseCase_Factory(Provider<StructuredLearningRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetSkillsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Makes a fresh factory per call; the provider is kept as is and only queried inside get.
   */
  public static GetSkillsUseCase_Factory create(
      Provider<StructuredLearningRepository> repositoryProvider) {
    return new GetSkillsUseCase_Factory(repositoryProvider);
  }

  /**
   * Direct path for callers holding a repository already, skipping the provider.
   */
  public static GetSkillsUseCase newInstance(StructuredLearningRepository repository) {
    return new GetSkillsUseCase(repository);
  }
}
