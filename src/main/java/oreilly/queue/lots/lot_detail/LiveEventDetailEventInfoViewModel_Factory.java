/*
 * Supplies LiveEventDetailEventInfoViewModel instances, building each one from the
 * SavedStateHandle the provider returns at the moment get() is called.
 */
package oreilly.queue.lots.lot_detail;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LiveEventDetailEventInfoViewModel_Factory implements Factory<LiveEventDetailEventInfoViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LiveEventDetailEventInfoViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LiveEventDetailEventInfoViewModel get() {
    // Each call builds a new view model, and the handle is read from the provider only now, not
    // when the factory is constructed.
    return newInstance(savedStateHandleProvider.get());
  }

  public static LiveEventDetailEventInfoViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LiveEventDetailEventInfoViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Static, so code that already holds a handle can build the view model without a factory
   * instance.
   */
  public static LiveEventDetailEventInfoViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new LiveEventDetailEventInfoViewModel(savedStateHandle);
  }
}
