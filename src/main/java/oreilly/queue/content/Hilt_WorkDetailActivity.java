/*
 * Makes WorkDetailActivity receive its Hilt dependencies once, as soon as the activity has a
 * context. The constructor registers a listener, the listener calls inject, and inject casts the
 * activity to its component holder and passes it to WorkDetailActivity_GeneratedInjector.
 */
package oreilly.queue.content;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import oreilly.queue.QueueAuthorizedActivity;

public abstract class Hilt_WorkDetailActivity extends QueueAuthorizedActivity {
  /**
   * Guards inject so that any later call, from the listener or from a subclass, does nothing.
   */
  private boolean injected = false;

  Hilt_WorkDetailActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((WorkDetailActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWorkDetailActivity(((WorkDetailActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
