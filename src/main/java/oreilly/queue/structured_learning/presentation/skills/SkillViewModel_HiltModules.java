/*
 * Registers SkillViewModel with Hilt's view model support through two modules that use the same
 * fully qualified class name as the key. BindsModule, installed in the ViewModel component, puts
 * the instance into the map of ViewModels. KeyModule, installed in the activity-retained
 * component, adds that name to the key set.
 */
package oreilly.queue.structured_learning.presentation.skills;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

// This is generated code from Dagger hilt. Please be careful when making changes.

@OriginatingElement(
    topLevelClass = SkillViewModel.class
)
public final class SkillViewModel_HiltModules {
  private SkillViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key string must equal the string returned by KeyModule.provide(), so renaming or
     * moving the class means changing both.
     */
    @Binds
    @IntoMap
    @StringKey("oreilly.queue.structured_learning.presentation.skills.SkillViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SkillViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "oreilly.queue.structured_learning.presentation.skills.SkillViewModel";
    }
  }
}
