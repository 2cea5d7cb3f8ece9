/*
 * Registers AuthorizationJwtViewModel with Hilt's view-model lookup through two modules that share
 * one key string, the class's fully qualified name. BindsModule, installed in ViewModelComponent,
 * puts the view model into a map under that key. KeyModule, installed in
 * ActivityRetainedComponent, adds the same string to a key set. Both strings must stay identical
 * to the class name, or the set entry and the map entry no longer match.
 */
package oreilly.queue.data.sources.remote.auth.presentation.viewmodel;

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
    topLevelClass = AuthorizationJwtViewModel.class
)
public final class AuthorizationJwtViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the nested modules.
   */
  private AuthorizationJwtViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("oreilly.queue.data.sources.remote.auth.presentation.viewmodel.AuthorizationJwtViewModel")
    public abstract ViewModel binds(AuthorizationJwtViewModel vm);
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
      return "oreilly.queue.data.sources.remote.auth.presentation.viewmodel.AuthorizationJwtViewModel";
    }
  }
}
