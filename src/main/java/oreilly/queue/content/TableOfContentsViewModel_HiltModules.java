/*
 * Registers TableOfContentsViewModel with Hilt in two parts. BindsModule, in the ViewModel
 * component, puts the view model into a map of ViewModels keyed by its fully qualified class name.
 * KeyModule, in the activity-retained component, adds the same name to the key set. The two string
 * literals must stay identical, because both name one entry.
 */
package oreilly.queue.content;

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

@OriginatingElement(
    topLevelClass = TableOfContentsViewModel.class
)
public final class TableOfContentsViewModel_HiltModules {
  private TableOfContentsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.content.TableOfContentsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(TableOfContentsViewModel vm);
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
      return "oreilly.queue.content.TableOfContentsViewModel";
    }
  }
}
