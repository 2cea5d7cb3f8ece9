/*
 * Base for SearchActivity that injects its dependencies once a Context is available, by casting
 * itself to a component holder and calling the activity's injector entry point.
 */
package oreilly.queue.search;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import oreilly.queue.QueueAuthorizedActivity;

public abstract class Hilt_SearchActivity extends QueueAuthorizedActivity {
  /**
   * Guards inject() so repeated context callbacks or explicit calls run field injection at most
   * once per instance.
   */
  private boolean injected = false;

  Hilt_SearchActivity() {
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
      ((SearchActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSearchActivity(((SearchActivity) (UnsafeCasts.unsafeCast(this))));
    }
  }
}
