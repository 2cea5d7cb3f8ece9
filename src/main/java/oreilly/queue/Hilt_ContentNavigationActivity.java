/*
 * Base for ContentNavigationActivity that asks the Hilt component to inject
 * ContentNavigationActivity's members once, when the activity's context first becomes available.
 */
package oreilly.queue;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ContentNavigationActivity extends QueueAuthorizedActivity {
  private boolean injected = false;

  Hilt_ContentNavigationActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits for the context-available callback, so injected fields are not set yet
    // inside the constructor.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag turns any later inject call into a no-op, so members are injected at most once per
    // instance.
    if (!injected) {
      injected = true;
      ((ContentNavigationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<ContentNavigationActivity>unsafeCast(this)).generatedComponent()).injectContentNavigationActivity(UnsafeCasts.<ContentNavigationActivity>unsafeCast(this));
    }
  }
}
