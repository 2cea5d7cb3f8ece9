/*
 * Base activity that creates its activity-level Hilt component on first demand and injects
 * QueueBaseActivity's members once the context is available. componentManager is shared state,
 * created lazily under a lock; inject and the view-model factory both reach the component through
 * it.
 */
package oreilly.queue;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_QueueBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so a thread that sees a non-null manager also sees it fully built, which
   * double-checked locking in componentManager needs.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_QueueBaseActivity() {
    _initHiltInternal();
  }

  Hilt_QueueBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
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

  /**
   * Subclasses can override this to supply a different manager; it is called at most once per
   * instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The first check skips locking once the manager exists; the second, under the lock, stops two
    // threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // Subclasses override inject, but each version uses its own flag so its injection runs once.
    if (!injected) {
      injected = true;
      ((QueueBaseActivity_GeneratedInjector) generatedComponent()).injectQueueBaseActivity(UnsafeCasts.<QueueBaseActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models with Hilt constructors can be built, falling back
    // to the default one otherwise.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
