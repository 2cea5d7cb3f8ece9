/*
 * Declares the Hilt entry point, installed in the fragment component, through which that component
 * injects the dependencies of a BottomSheetPlayerSleepModeFragment passed to
 * injectBottomSheetPlayerSleepModeFragment.
 */
package oreilly.queue.audiobooks.sleepmode.presentation.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BottomSheetPlayerSleepModeFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BottomSheetPlayerSleepModeFragment_GeneratedInjector {
  void injectBottomSheetPlayerSleepModeFragment(
      BottomSheetPlayerSleepModeFragment bottomSheetPlayerSleepModeFragment);
}
