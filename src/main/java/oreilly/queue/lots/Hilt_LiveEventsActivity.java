/*
 * Injects LiveEventsActivity's dependencies: the constructor registers a listener so inject() runs
 * once a context is available. inject() reads the component from this activity cast to
 * GeneratedComponentManager and hands the activity to injectLiveEventsActivity.
 */
package oreilly.queue.lots;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import oreilly.queue.QueueAuthorizedActivity;

public abstract class Hilt_LiveEventsActivity extends QueueAuthorizedActivity {
  /**
   * Set on the first inject() call so that any later call returns at once.
   */
  private boolean injected = false;

  Hilt_LiveEventsActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_LiveEventsActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (injected) {
      return;
    }
    injected = true;
    LiveEventsActivity_GeneratedInjector generatedInjector = ((LiveEventsActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManager>unsafeCast(this).generatedComponent());
    LiveEventsActivity_GeneratedInjector injector = (generatedInjector);
    ((LiveEventsActivity_GeneratedInjector) injector).injectLiveEventsActivity(UnsafeCasts.<LiveEventsActivity>unsafeCast(this));
  }
}
