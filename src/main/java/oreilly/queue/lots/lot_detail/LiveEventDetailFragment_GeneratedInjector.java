/*
 * Declares the entry point through which the fragment component injects LiveEventDetailFragment,
 * so the fragment's dependencies come from FragmentComponent bindings.
 */
package oreilly.queue.lots.lot_detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LiveEventDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface LiveEventDetailFragment_GeneratedInjector {
  void injectLiveEventDetailFragment(LiveEventDetailFragment liveEventDetailFragment);
}
