/*
 * Base activity that injects a TvSearchActivity's dependencies once, as soon as the activity gets
 * a context. Both constructors register a context-available listener that calls inject(). inject()
 * gets the component from the lazily built ActivityComponentManager, casts it to
 * TvSearchActivity_GeneratedInjector and passes this instance in. The same manager backs
 * generatedComponent(). The default ViewModel factory is wrapped by DefaultViewModelFactories so
 * this activity's ViewModels can come from the Hilt graph.
 */
package oreilly.queue.tv.search;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TvSearchActivity extends FragmentActivity implements GeneratedComponentManagerHolder {
    /**
     * Stays null until componentManager() first runs; volatile so the unlocked first check sees a
     * fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before injecting, so repeated context callbacks inject only once.
     */
    private boolean injected = false;

    Hilt_TvSearchActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(@NonNull Context context) {
            inject();
          }
        });
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    @NonNull
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((TvSearchActivity_GeneratedInjector) generatedComponent()).injectTvSearchActivity(UnsafeCasts.<TvSearchActivity>unsafeCast(this));
            
        }
    }

    @NonNull
    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Same setup as the no-argument constructor, with the layout id passed on to FragmentActivity.
     */
    Hilt_TvSearchActivity(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }
}
