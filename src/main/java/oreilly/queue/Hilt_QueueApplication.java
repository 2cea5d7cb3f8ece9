/*
 * Application base that holds the app-wide singleton component and injects QueueApplication's
 * fields during onCreate. ApplicationComponentManager builds the component through the supplier
 * when generatedComponent is first called, with this application as the context module.
 */
package oreilly.queue;

import androidx.annotation.CallSuper;
import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_QueueApplication extends MultiDexApplication implements GeneratedComponentManagerHolder {
  /**
   * The supplier only describes how to build the component; the manager decides when to call it.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerQueueApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_QueueApplication.this))
          .build()
      ;
    }
  });

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void hiltInternalInject() {
    // Guards against injecting twice if onCreate or this method runs again.
    if (!injected) {
      injected = true;
      ((QueueApplication_GeneratedInjector) generatedComponent()).injectQueueApplication(UnsafeCasts.<QueueApplication>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Subclasses must call super.onCreate, and do so before using injected fields, since fields
    // are filled here before the parent's onCreate.
    hiltInternalInject();
    super.onCreate();
  }
}
