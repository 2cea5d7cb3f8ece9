/*
 * Runs a callback at most once per interval, skipping attempts that come too soon, timed by the
 * animation clock.
 */
package oreilly.queue.messaging;

import android.view.animation.AnimationUtils;

public class Throttler {
  private long mInterval;
  private long mLastFiredTimestamp;

  public Throttler(long interval) {
    mInterval = interval;
  }

  private long getNow() {
    return AnimationUtils.currentAnimationTimeMillis();
  }

  private boolean hasSatisfiedInterval() {
    return (getNow() - mLastFiredTimestamp) >= mInterval;
  }

  public void attempt(Runnable callback) {
    if (hasSatisfiedInterval()) {
      callback.run();
      // Stamped after the run, so the callback's own time counts too.
      mLastFiredTimestamp = getNow();
    }
  }
}
