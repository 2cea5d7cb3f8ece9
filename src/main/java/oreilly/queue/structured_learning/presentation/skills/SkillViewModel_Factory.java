/*
 * Builds SkillViewModel instances for Dagger from a GetSkillsUseCase that it pulls from a
 * provider; get() resolves that provider and passes the use case to the static newInstance.
 */
package oreilly.queue.structured_learning.presentation.skills;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.structured_learning.domain.use_case.GetSkillsUseCase;

// This is generated code from Dagger hilt. Please be careful when making changes.

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SkillViewModel_Factory implements Factory<SkillViewModel> {
  private final Provider<GetSkillsUseCase> useCaseProvider;

  public SkillViewModel_Factory(Provider<GetSkillsUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public SkillViewModel get() {
    // The provider is resolved again on every call, so each get() builds a new SkillViewModel.
    return newInstance(useCaseProvider.get());
  }

  public static SkillViewModel_Factory create(Provider<GetSkillsUseCase> useCaseProvider) {
    // Returns a new factory on every call, not a shared one.
    return new SkillViewModel_Factory(useCaseProvider);
  }

  public static SkillViewModel newInstance(GetSkillsUseCase useCase) {
    // Constructs the view model directly for callers that already hold a use case.
    return new SkillViewModel(useCase);
  }
}
