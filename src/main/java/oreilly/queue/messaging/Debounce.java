/*
 * Runs only the latest callback, once a fixed interval passes with no newer attempt, on the thread
 * whose Looper the Handler was built on.
 */
package oreilly.queue.messaging;

import android.os.Handler;

public class Debounce {
  private Handler mHandler;
  private long mInterval;

  public Debounce(long interval) {
    mHandler = new Handler();
    mInterval = interval;
  }

  public void attempt(Runnable callback) {
    mHandler.removeCallbacksAndMessages(null);
    mHandler.postDelayed(callback, mInterval);
  }

  public void destroy() {
    mHandler.removeCallbacksAndMessages(null);
    mHandler = null;
  }
}
