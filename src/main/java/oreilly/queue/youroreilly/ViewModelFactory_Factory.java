/*
 * Dagger factory that builds a ViewModelFactory for any ViewModel type. It hands the factory a
 * Lazy around the view-model provider rather than a ready instance.
 */
package oreilly.queue.youroreilly;

import androidx.lifecycle.ViewModel;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ViewModelFactory_Factory<T extends ViewModel> implements Factory<ViewModelFactory<T>> {
  private final Provider<T> viewModelProvider;

  public ViewModelFactory_Factory(Provider<T> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModelFactory<T> get() {
    // DoubleCheck.lazy defers the provider call until the Lazy is first read, then reuses that one
    // instance for that Lazy.
    return newInstance(DoubleCheck.lazy(viewModelProvider));
  }

  public static <T extends ViewModel> ViewModelFactory_Factory<T> create(
      Provider<T> viewModelProvider) {
    return new ViewModelFactory_Factory<T>(viewModelProvider);
  }

  public static <T extends ViewModel> ViewModelFactory<T> newInstance(Lazy<T> viewModel) {
    return new ViewModelFactory<T>(viewModel);
  }
}
