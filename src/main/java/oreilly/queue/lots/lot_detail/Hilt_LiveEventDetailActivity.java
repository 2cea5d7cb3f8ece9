/*
 * Base activity that injects LiveEventDetailActivity's members through Hilt. The constructor
 * registers a listener that calls inject() once the activity has a context. inject() then casts
 * this activity to a component holder and passes it to its ActivityComponent injector.
 */
package oreilly.queue.lots.lot_detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import oreilly.queue.QueueAuthorizedActivity;

public abstract class Hilt_LiveEventDetailActivity extends QueueAuthorizedActivity {
  /**
   * Set before injecting so that any later call to inject() returns without injecting again.
   */
  private boolean injected = false;

  Hilt_LiveEventDetailActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override public void onContextAvailable(Context context) {
          inject();
        }
      });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((LiveEventDetailActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLiveEventDetailActivity(UnsafeCasts.<LiveEventDetailActivity>unsafeCast(this));
    }
  }
}
