/*
 * Declares the Hilt entry point, installed in the fragment component, through which that component
 * fills the injected members of a BottomSheetPlaybackSpeed instance passed to
 * injectBottomSheetPlaybackSpeed.
 */
package oreilly.queue.audiobooks.playbackspeed.presentation.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BottomSheetPlaybackSpeed.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BottomSheetPlaybackSpeed_GeneratedInjector {
  void injectBottomSheetPlaybackSpeed(BottomSheetPlaybackSpeed bottomSheetPlaybackSpeed);
}
