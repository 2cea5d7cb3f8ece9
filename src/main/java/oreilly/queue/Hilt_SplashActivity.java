/*
 * Base for SplashActivity that injects its members once the activity's context becomes available.
 * The constructor registers a listener that calls inject.
 */
package oreilly.queue;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SplashActivity extends QueueBaseActivity {
  private boolean injected = false;

  Hilt_SplashActivity() {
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
    // The flag is set before injecting, so any repeated inject call does nothing.
    if (!injected) {
      injected = true;
      ((SplashActivity_GeneratedInjector) ((GeneratedComponentManagerHolder)UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSplashActivity(UnsafeCasts.<SplashActivity>unsafeCast(this));
    }
  }
}
