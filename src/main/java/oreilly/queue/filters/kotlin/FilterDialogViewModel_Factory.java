/*
 * Dagger factory for FilterDialogViewModel. get resolves a SavedStateHandle from the stored
 * provider and passes it to newInstance, which calls the view model constructor.
 */
package oreilly.queue.filters.kotlin;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FilterDialogViewModel_Factory implements Factory<FilterDialogViewModel> {
  /**
   * Held unresolved, so the handle is fetched only when get runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public FilterDialogViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FilterDialogViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  /**
   * Static wiring entry point. It stores the provider without resolving it.
   */
  public static FilterDialogViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FilterDialogViewModel_Factory(savedStateHandleProvider);
  }

  public static FilterDialogViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new FilterDialogViewModel(savedStateHandle);
  }
}
