/*
 * Hilt entry point in the ActivityComponent through which Hilt_LiveEventDetailActivity fills the
 * activity's injected members.
 */
package oreilly.queue.lots.lot_detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LiveEventDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LiveEventDetailActivity_GeneratedInjector {
  /**
   * Reached at most once per activity instance, because of the base class's injected flag.
   */
  void injectLiveEventDetailActivity(LiveEventDetailActivity liveEventDetailActivity);
}
