/*
 * Base media session service that adds Hilt injection: on the first onCreate it asks a lazily
 * built component manager for the service component and injects this instance through it, before
 * the superclass starts up.
 */
package oreilly.queue.video.kotlin.service;

import androidx.annotation.CallSuper;
import androidx.media3.session.MediaSessionService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

@SuppressWarnings("unchecked")
public abstract class Hilt_VideoService extends MediaSessionService implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked first read sees a fully built manager that another thread published
     * inside the lock.
     */
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before injecting, so later calls to inject do nothing.
     */
    private boolean injected = false;

    Hilt_VideoService() {
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from each building one.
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
        if (!injected) {
            injected = true;
            ((VideoService_GeneratedInjector) generatedComponent()).injectVideoService(UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Implicitly injecting at onCreate time helps avoid needing to call injection manually.
        inject();
        // Runs after injection, so the injected fields are already set when the superclass starts
        // up.
        super.onCreate();
    }
}
