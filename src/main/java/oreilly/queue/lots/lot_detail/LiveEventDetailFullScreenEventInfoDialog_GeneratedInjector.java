/*
 * Declares the entry point through which FragmentComponent injects
 * LiveEventDetailFullScreenEventInfoDialog, so the dialog draws its dependencies from that
 * component's bindings.
 */
package oreilly.queue.lots.lot_detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LiveEventDetailFullScreenEventInfoDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LiveEventDetailFullScreenEventInfoDialog_GeneratedInjector {
  void injectLiveEventDetailFullScreenEventInfoDialog(
      LiveEventDetailFullScreenEventInfoDialog liveEventDetailFullScreenEventInfoDialog);
}
