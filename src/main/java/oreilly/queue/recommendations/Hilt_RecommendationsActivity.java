/*
 * Base activity that runs Hilt member injection into its RecommendationsActivity subclass once the
 * activity's context becomes available. It does this by taking the component from this instance's
 * component manager and passing itself to that component's activity injector.
 */
package oreilly.queue.recommendations;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import oreilly.queue.QueueAuthorizedActivity;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class.
 */
public abstract class Hilt_RecommendationsActivity extends QueueAuthorizedActivity {
  /**
   * Makes injection run at most once per instance, whether it is triggered by the context listener
   * or by another call to inject.
   */
  private boolean injected = false;

  Hilt_RecommendationsActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener is registered in the constructor, so injection waits until a context is
    // available instead of happening during construction.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, and the casts assume this instance holds a component that
    // implements RecommendationsActivity_GeneratedInjector.
    if (!injected) {
      injected = true;
      ((RecommendationsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectRecommendationsActivity(UnsafeCasts.<RecommendationsActivity>unsafeCast(this));
    }
  }
}
