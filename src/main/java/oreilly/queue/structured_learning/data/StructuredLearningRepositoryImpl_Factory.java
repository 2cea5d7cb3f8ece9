/*
 * Creates StructuredLearningRepositoryImpl for Dagger from two providers, one for
 * StructuredLearningApi and one for RolesApi. get() resolves both on each call and passes them to
 * newInstance, the only place here where the constructor is called. No scope is declared, and each
 * get() returns a new repository object.
 */
package oreilly.queue.structured_learning.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StructuredLearningRepositoryImpl_Factory implements Factory<StructuredLearningRepositoryImpl> {
  private final Provider<StructuredLearningApi> apiProvider;

  private final Provider<RolesApi> rolesApiProvider;

  public StructuredLearningRepositoryImpl_Factory(Provider<StructuredLearningApi> apiProvider,
      Provider<RolesApi> rolesApiProvider) {
    this.apiProvider = apiProvider;
    this.rolesApiProvider = rolesApiProvider;
  }

  @Override
  public StructuredLearningRepositoryImpl get() {
    // Argument order follows the constructor: the API first, then the roles API.
    return newInstance(apiProvider.get(), rolesApiProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static StructuredLearningRepositoryImpl_Factory create(
      Provider<StructuredLearningApi> apiProvider, Provider<RolesApi> rolesApiProvider) {
    return new StructuredLearningRepositoryImpl_Factory(apiProvider, rolesApiProvider);
  }

  public static StructuredLearningRepositoryImpl newInstance(StructuredLearningApi api,
      RolesApi rolesApi) {
    return new StructuredLearningRepositoryImpl(api, rolesApi);
  }
}
