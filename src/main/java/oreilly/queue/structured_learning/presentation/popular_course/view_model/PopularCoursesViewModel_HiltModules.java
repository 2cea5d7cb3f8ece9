/*
 * Registers PopularCoursesViewModel with Hilt under its fully qualified class name: BindsModule,
 * in ViewModelComponent, places the view model into the HiltViewModelMap under that string, and
 * KeyModule, in ActivityRetainedComponent, adds the same string to the key set. The map key and
 * the key-set entry are separate literals and must stay identical.
 */
package oreilly.queue.structured_learning.presentation.popular_course.view_model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = PopularCoursesViewModel.class
)
public final class PopularCoursesViewModel_HiltModules {
  private PopularCoursesViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body: Dagger binds the injected PopularCoursesViewModel as a ViewModel
     * under the string key.
     */
    @Binds
    @IntoMap
    @StringKey("oreilly.queue.structured_learning.presentation.popular_course.view_model.PopularCoursesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PopularCoursesViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on binds above character for character.
      return "oreilly.queue.structured_learning.presentation.popular_course.view_model.PopularCoursesViewModel";
    }
  }
}
