/*
 * Hilt modules that register AudiobookViewModel for Hilt's view model lookup. KeyModule, installed
 * in the activity-retained component, adds the view model's fully qualified class name to the key
 * set. BindsModule, installed in the view model component, binds AudiobookViewModel into the
 * ViewModel map under that same string. The two strings must stay identical, or the key and the
 * binding will not match.
 */
package oreilly.queue.audiobooks;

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

@OriginatingElement(topLevelClass = AudiobookViewModel.class)
public final class AudiobookViewModel_HiltModules {
  private AudiobookViewModel_HiltModules() {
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
      // This must equal the StringKey on BindsModule.binds.
      return "oreilly.queue.audiobooks.AudiobookViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.audiobooks.AudiobookViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AudiobookViewModel vm);
  }
}
