/*
 * Base class of TotriActivity that injects its dependencies when its context becomes available.
 * The constructor registers a listener that calls inject(). inject() casts this activity to the
 * component holder and hands it to the TotriActivity injector.
 */
package oreilly.queue.totri;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import oreilly.queue.ContentPresenterActivity;

// This is generated code from Dagger hilt. Please be careful when making changes.

abstract class Hilt_TotriActivity extends ContentPresenterActivity {
  private boolean injected = false;

  Hilt_TotriActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_TotriActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so any later call to inject() does nothing.
      injected = true;
      ((TotriActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTotriActivity(UnsafeCasts.<TotriActivity>unsafeCast(this));
    }
  }
}
