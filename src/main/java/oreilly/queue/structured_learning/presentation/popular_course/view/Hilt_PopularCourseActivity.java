/*
 * Injects dependencies into the popular course activity. The constructor registers a listener that
 * calls inject once a context is available. inject then casts the activity's component to
 * PopularCourseActivity_GeneratedInjector and passes it the activity.
 */
package oreilly.queue.structured_learning.presentation.popular_course.view;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import oreilly.queue.QueueAuthorizedActivity;

public abstract class Hilt_PopularCourseActivity extends QueueAuthorizedActivity {
  private boolean injected = false;

  Hilt_PopularCourseActivity() {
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
    // The flag makes any later call to inject a no-op, so the activity's fields are injected only
    // once.
    if (injected == true) {
      return;
    }
    injected = true;
    ((PopularCourseActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPopularCourseActivity(UnsafeCasts.<PopularCourseActivity>unsafeCast(this));
  }
}
