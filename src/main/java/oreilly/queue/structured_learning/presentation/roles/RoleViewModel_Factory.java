/*
 * Builds RoleViewModel instances for Dagger from a GetRolesUseCase that it pulls from a provider;
 * get() resolves that provider and passes the use case to the static newInstance.
 */
package oreilly.queue.structured_learning.presentation.roles;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.structured_learning.domain.use_case.GetRolesUseCase;

// This is generated code from Dagger hilt. Please be careful when making changes.

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoleViewModel_Factory implements Factory<RoleViewModel> {
  private final Provider<GetRolesUseCase> useCaseProvider;

  public RoleViewModel_Factory(Provider<GetRolesUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public RoleViewModel get() {
    // The provider is resolved again on every call, so each get() builds a new RoleViewModel.
    return newInstance(useCaseProvider.get());
  }

  // Returns a new factory on every call, not a shared one.
  public static RoleViewModel_Factory create(Provider<GetRolesUseCase> useCaseProvider) {
    return new RoleViewModel_Factory(useCaseProvider);
  }

  // Constructs the view model directly for callers that already hold a use case.
  public static RoleViewModel newInstance(GetRolesUseCase useCase) {
    return new RoleViewModel(useCase);
  }
}
