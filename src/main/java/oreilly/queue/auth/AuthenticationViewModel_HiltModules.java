/*
 * Registers AuthenticationViewModel with Hilt's view-model lookup in two halves tied together by
 * one string key. BindsModule, installed in the ViewModelComponent, puts the view model into a map
 * under its fully qualified class name. KeyModule, installed in the ActivityRetainedComponent,
 * adds the same name to the key set Hilt checks to decide whether it supplies a requested view
 * model.
 */
package oreilly.queue.auth;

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
    topLevelClass = AuthenticationViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthenticationViewModel_HiltModules {
  private AuthenticationViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.auth.AuthenticationViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AuthenticationViewModel vm);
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
      // Must equal the map key in BindsModule character for character, or the view model cannot be
      // found.
      return "oreilly.queue.auth.AuthenticationViewModel";
    }
  }
}
