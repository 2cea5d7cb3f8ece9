/*
 * Registers DownloadViewModel with the view-model lookup in two halves: BindsModule puts the
 * instance into a string-keyed ViewModel map in ViewModelComponent, and KeyModule adds the same
 * key string to a key set in ActivityRetainedComponent. The two strings must match exactly, or the
 * key set and the map disagree about this view model.
 */
package oreilly.queue.downloads.presentation.view_model;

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

/**
 * Hilt modules registering DownloadViewModel.
 * Class name: oreilly.queue.downloads.presentation.view_model.DownloadViewModel_HiltModules
 * Target class: oreilly.queue.downloads.presentation.view_model.DownloadViewModel
 */
@OriginatingElement(
    topLevelClass = DownloadViewModel.class
)
public final class DownloadViewModel_HiltModules {
  /**
   * The private constructor keeps the outer holder from being instantiated; it only groups the two
   * modules.
   */
  private DownloadViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.downloads.presentation.view_model.DownloadViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DownloadViewModel vm);
  }

  @dagger.Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {

      // Must equal the StringKey on binds above.
      return "oreilly.queue.downloads.presentation.view_model.DownloadViewModel";
    }
  }
}
