/*
 * Provides the StructuredLearningRepository interface through StructureLearningModule, which
 * receives the StructuredLearningApi and RolesApi resolved from the two providers. get() resolves
 * both APIs before calling the module, and the static provide method rejects a null repository.
 * Its result is the repository type that the popular courses use case factory takes. The binding
 * is singleton-scoped.
 */
package oreilly.queue.structured_learning.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.structured_learning.data.RolesApi;
import oreilly.queue.structured_learning.data.StructuredLearningApi;
import oreilly.queue.structured_learning.domain.repository.StructuredLearningRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class StructureLearningModule_ProvideStructureLearningRepositoryFactory implements Factory<StructuredLearningRepository> {
  private final StructureLearningModule module;

  private final Provider<StructuredLearningApi> apiProvider;

  private final Provider<RolesApi> rolesApiProvider;

  public StructureLearningModule_ProvideStructureLearningRepositoryFactory(
      StructureLearningModule module, Provider<StructuredLearningApi> apiProvider,
      Provider<RolesApi> rolesApiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.rolesApiProvider = rolesApiProvider;
  }

  @Override
  public StructuredLearningRepository get() {
    // Both providers are resolved before the module call, API first and roles API second, matching
    // the module method's parameters.
    return provideStructureLearningRepository(module, apiProvider.get(), rolesApiProvider.get());
  }

  /**
   * Only stores the module and providers; nothing is resolved here.
   */
  public static StructureLearningModule_ProvideStructureLearningRepositoryFactory create(
      StructureLearningModule module, Provider<StructuredLearningApi> apiProvider,
      Provider<RolesApi> rolesApiProvider) {
    return new StructureLearningModule_ProvideStructureLearningRepositoryFactory(module, apiProvider, rolesApiProvider);
  }

  public static StructuredLearningRepository provideStructureLearningRepository(
      StructureLearningModule instance, StructuredLearningApi api, RolesApi rolesApi) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStructureLearningRepository(api, rolesApi));
  }
}
