/*
 * Registers SsoLoginBaseViewModel with Hilt under its fully qualified class name. BindsModule maps
 * that key to the view model in the ViewModelComponent, and KeyModule adds the same string to the
 * key set in the ActivityRetainedComponent. The two strings must match exactly, and no other
 * module may bind the same map key, because Dagger rejects duplicate keys in one map.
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
    topLevelClass = SsoLoginBaseViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SsoLoginBaseViewModel_HiltModules {
  private SsoLoginBaseViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.auth.SsoLoginBaseViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SsoLoginBaseViewModel vm);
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
      return "oreilly.queue.auth.SsoLoginBaseViewModel";
    }
  }
}
