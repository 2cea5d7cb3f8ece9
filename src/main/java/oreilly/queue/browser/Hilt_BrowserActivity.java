/*
 * Base class for BrowserActivity that runs Hilt field injection once a context becomes available.
 * The constructor registers a listener that calls inject, which fetches the generated component
 * and passes this activity to it.
 */
package oreilly.queue.browser;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import oreilly.queue.QueueAuthorizedActivity;

public abstract class Hilt_BrowserActivity extends QueueAuthorizedActivity {
  private boolean injected = false;

  Hilt_BrowserActivity() {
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
    // The flag makes repeated calls, whether from the listener or any other caller of this
    // override, inject only once.
    if (!injected) {
      injected = true;
      ((BrowserActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBrowserActivity(UnsafeCasts.<BrowserActivity>unsafeCast(this));
    }
  }
}
