/*
 * Provides GetPopularCoursesUseCase by handing the StructuredLearningRepository, resolved from its
 * provider, to the module method provideStructureLearningUseCase. The binding's type is
 * GetPopularCoursesUseCase, while its name comes from that module method. get() resolves the
 * repository, the static method calls the module and rejects a null result, and the binding is
 * singleton-scoped.
 */
package oreilly.queue.structured_learning.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.structured_learning.domain.repository.StructuredLearningRepository;
import oreilly.queue.structured_learning.domain.use_case.GetPopularCoursesUseCase;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class StructureLearningModule_ProvideStructureLearningUseCaseFactory implements Factory<GetPopularCoursesUseCase> {
  private final StructureLearningModule module;

  /**
   * Typed as the repository interface, so whichever binding the component holds for
   * StructuredLearningRepository is used.
   */
  private final Provider<StructuredLearningRepository> repositoryProvider;

  public StructureLearningModule_ProvideStructureLearningUseCaseFactory(
      StructureLearningModule module,
      Provider<StructuredLearningRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetPopularCoursesUseCase get() {
    // The repository is resolved first, then passed to the module.
    return provideStructureLearningUseCase(module, repositoryProvider.get());
  }

  public static StructureLearningModule_ProvideStructureLearningUseCaseFactory create(
      StructureLearningModule module,
      Provider<StructuredLearningRepository> repositoryProvider) {
    return new StructureLearningModule_ProvideStructureLearningUseCaseFactory(module, repositoryProvider);
  }

  public static GetPopularCoursesUseCase provideStructureLearningUseCase(
      StructureLearningModule instance, StructuredLearningRepository repository) {
    // A null from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideStructureLearningUseCase(repository));
  }
}
