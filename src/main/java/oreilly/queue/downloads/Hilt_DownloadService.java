/*
 * Base service that injects its own dependencies when it is created. onCreate calls inject before
 * the framework's onCreate runs. inject asks a lazily built component manager for the generated
 * component, casts it to the generated injector and injects this service once.
 */
package oreilly.queue.downloads;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DownloadService extends Service implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock;

    private boolean injected;

    Hilt_DownloadService() {
        componentManagerLock = new Object();
        injected = false;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The injected flag turns repeated calls into no-ops. It is set before the injector runs, so
     * if injection throws, later calls do not try again.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DownloadService_GeneratedInjector) (generatedComponent())).injectDownloadService(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second null check under the lock stops two threads from each creating
        // one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
