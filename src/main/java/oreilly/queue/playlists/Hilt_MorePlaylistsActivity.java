/*
 * Base class that injects MorePlaylistsActivity's dependencies once a context exists. The
 * constructor registers a listener, the listener calls inject, and inject gets
 * MorePlaylistsActivity's injector from the activity's component and applies it.
 */
package oreilly.queue.playlists;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import oreilly.queue.QueueAuthorizedActivity;

abstract class Hilt_MorePlaylistsActivity extends QueueAuthorizedActivity {
  /**
   * Makes injection run at most once, even if inject is called again.
   */
  private boolean injected = false;

  Hilt_MorePlaylistsActivity() {
    super();
    _initHiltInternal();
  }

  /**
   * ComponentActivity dispatches context-available listeners at the start of onCreate, so fields
   * are filled before subclass onCreate code reads them.
   */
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
      ((MorePlaylistsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMorePlaylistsActivity(UnsafeCasts.<MorePlaylistsActivity>unsafeCast(this));
    }
  }
}
