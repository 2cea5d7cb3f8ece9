/*
 * Performs field injection for SsoLoginActivity through a listener registered in the constructor,
 * which runs once a Context is available. inject fetches the activity's Hilt component through
 * GeneratedComponentManagerHolder and calls injectSsoLoginActivity on it.
 */
package oreilly.queue.auth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import oreilly.queue.QueueBaseActivity;

public abstract class Hilt_SsoLoginActivity extends QueueBaseActivity {
  private boolean injected = false;

  Hilt_SsoLoginActivity() {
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
      // The flag is set before injecting, so any second call through the listener or another
      // caller of this override does nothing.
      injected = true;
      ((SsoLoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSsoLoginActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
