/*
 * Base for PlaylistsActivity that injects it through Hilt. The constructor hooks inject() to the
 * moment a context becomes available. inject() looks up the activity's component and calls its
 * PlaylistsActivity injector.
 */
package oreilly.queue.playlists;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import oreilly.queue.QueueAuthorizedActivity;

public abstract class Hilt_PlaylistsActivity extends QueueAuthorizedActivity {
  /**
   * Flipped to true before injecting so only the first inject() call has any effect.
   */
  private boolean injected = false;

  Hilt_PlaylistsActivity() {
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
      ((PlaylistsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPlaylistsActivity(UnsafeCasts.<PlaylistsActivity>unsafeCast(this));
    }
  }
}
