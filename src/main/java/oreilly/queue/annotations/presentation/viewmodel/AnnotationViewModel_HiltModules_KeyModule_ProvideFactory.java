/*
 * Exposes KeyModule.provide() as a dependency factory: get() and the static provide() both return
 * the view model's class-name key after a non-null check, and create() returns one lazily built
 * shared instance.
 */
package oreilly.queue.annotations.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AnnotationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AnnotationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException on a null result; the module returns
    // a literal, so this always succeeds.
    return Preconditions.checkNotNullFromProvides(AnnotationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AnnotationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnnotationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
