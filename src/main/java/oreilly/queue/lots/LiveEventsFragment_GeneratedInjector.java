/*
 * Hilt entry point in the fragment component, which the generated component implements to inject
 * LiveEventsFragment.
 */
package oreilly.queue.lots;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = LiveEventsFragment.class
)
@GeneratedEntryPoint
@SuppressWarnings("deprecation")
public interface LiveEventsFragment_GeneratedInjector {
  /**
   * Populates the fragment's injected members.
   */
  void injectLiveEventsFragment(LiveEventsFragment liveEventsFragment);
}
