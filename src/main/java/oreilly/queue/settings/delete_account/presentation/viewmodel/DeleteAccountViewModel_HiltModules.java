/*
 * Registers DeleteAccountViewModel with Hilt's view-model lookup through two modules that must
 * agree on one string key, the class's fully qualified name. BindsModule, installed in the
 * ViewModelComponent, puts the view model into a map under that key. KeyModule, installed in the
 * ActivityRetainedComponent, adds the same string to the key set. If the two strings differ, the
 * key set and the map no longer match for this view model.
 */
package oreilly.queue.settings.delete_account.presentation.viewmodel;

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
    topLevelClass = DeleteAccountViewModel.class
)
public final class DeleteAccountViewModel_HiltModules {
  private DeleteAccountViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.settings.delete_account.presentation.viewmodel.DeleteAccountViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DeleteAccountViewModel vm);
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
      return "oreilly.queue.settings.delete_account.presentation.viewmodel.DeleteAccountViewModel";
    }
  }
}
