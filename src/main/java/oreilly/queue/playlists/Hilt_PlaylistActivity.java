/*
 * Package-private base for PlaylistActivity that injects it through Hilt. The constructor
 * registers a context-available listener, and inject() casts this activity to a component holder
 * and hands it to PlaylistActivity's injector.
 */
package oreilly.queue.playlists;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import oreilly.queue.QueueAuthorizedActivity;

abstract class Hilt_PlaylistActivity extends QueueAuthorizedActivity {
  /**
   * Set before the injector runs so a repeated inject() call does nothing.
   */
  private boolean injected = false;

  Hilt_PlaylistActivity() {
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
      ((PlaylistActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPlaylistActivity(UnsafeCasts.<PlaylistActivity>unsafeCast(this));
    }
  }
}
