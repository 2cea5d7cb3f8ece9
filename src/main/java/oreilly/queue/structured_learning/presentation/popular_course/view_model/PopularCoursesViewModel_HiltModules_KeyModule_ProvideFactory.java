/*
 * Supplies the view model key string from KeyModule, tagged with the HiltViewModelMap.KeySet
 * qualifier. The factory holds no state, so create returns one lazily held instance, and get
 * delegates to the static provide.
 */
package oreilly.queue.structured_learning.presentation.popular_course.view_model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PopularCoursesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PopularCoursesViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if KeyModule.provide returns null, so a
    // null key never reaches the key set.
    return Preconditions.checkNotNullFromProvides(PopularCoursesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created when the JVM first initializes InstanceHolder, which happens on the first create
     * call.
     */
    private static final PopularCoursesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PopularCoursesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
