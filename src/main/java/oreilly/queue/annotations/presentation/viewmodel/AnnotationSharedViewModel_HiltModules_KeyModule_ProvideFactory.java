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
public final class AnnotationSharedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AnnotationSharedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null;
    // the module returns a string literal, so the check always passes here.
    return Preconditions.checkNotNullFromProvides(AnnotationSharedViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AnnotationSharedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnnotationSharedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
