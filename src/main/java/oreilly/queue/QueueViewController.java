/*
 * Base view controller for screens hosted by QueueBaseActivity. Its Factory registers each created
 * controller as an ActiveStateCallback, so the host's pause and resume drive onUiDisappear and
 * onUiAppear. uiAttached and uiDetached do the same as the view joins or leaves the hierarchy. Two
 * flags, attached and appeared, keep appear and disappear strictly alternating. A single
 * Serializable state is saved to and restored from the host's bundle and reported to an optional
 * listener.
 */
package oreilly.queue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.io.Serializable;

import oreilly.queue.analytics.AnalyticsClient;
import oreilly.queue.app.ContextProvider;
import oreilly.queue.controller.ViewController;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.messaging.Subscriber;

public abstract class QueueViewController extends ViewController
        implements QueueBaseActivity.ActiveStateCallback, ContextProvider {

    public static class Factory extends ViewController.Factory {
        /**
         * Runs on each controller the factory creates; controllers created for any other context
         * or type are not registered.
         */
        private ViewController.Factory.Decorator mDecorator = (context, viewController) -> {
            if (context instanceof QueueBaseActivity && viewController instanceof QueueViewController) {
                ((QueueBaseActivity) context).addActiveStateCallback((QueueViewController) viewController);
            }
        };

        public Factory(Context applicationContext) {
            super(applicationContext);
        }

        @Override
        public <T extends ViewController> T create(Class<T> type, Bundle savedInstanceState)
                throws IllegalAccessException, InstantiationException {
            return super.create(type, mDecorator, savedInstanceState);
        }

        @Override
        public <T extends ViewController> T create(Class<T> type)
                throws IllegalAccessException, InstantiationException {
            // Delegates with a null bundle, so both create paths apply the decorator.
            return create(type, null);
        }
    }

    public interface StateChangeListener {
        void onStateChange(Serializable state, Serializable previous);
    }
    private static final String STATE_KEY = "state";
    private AccelerateDecelerateInterpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private Serializable mState;
    private StateChangeListener mStateChangeListener;
    private boolean mIsAttached;
    /**
     * Appear and disappear fire only on changes of this flag, and appearing also requires
     * mIsAttached, so pausing a detached controller does nothing.
     */
    private boolean mHasAppeared;
    private int mId;
    private Subscriber mSubscriber;


    @Override
    public Context getContext() {
        return getActivity();
    }

    public int getId() {
        return mId;
    }

    public QueueApplication getQueueApplication() {
        return QueueApplication.Companion.from(getActivity());
    }

    public QueueBaseActivity getQueueBaseActivity() {
        return (QueueBaseActivity) getActivity();
    }

    public Serializable getState() {
        return mState;
    }

    public StateChangeListener getStateChangeListener() {
        return mStateChangeListener;
    }

    public Subscriber getSubscriber() {
        return mSubscriber;
    }

    public User getUser() {
        return getQueueApplication().getUser();
    }

    public boolean isAttached() {
        return mIsAttached;
    }

    /**
     * False when no activity is set or the host is paused. The host must be a QueueBaseActivity or
     * the cast fails.
     */
    public boolean isInForeground() {
        return getQueueBaseActivity() != null && !getQueueBaseActivity().isPaused();
    }

    /**
     * Called when the hosting Activity pauses.
     *
     * @param activity full hosting activity
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (mIsAttached && mHasAppeared) {
            onUiDisappear();
        }
    }

    /**
     * Called when the hosting Activity resumes.
     *
     * @param activity full hosting activity
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (mIsAttached && !mHasAppeared) {
            onUiAppear();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle outState) {
        // Goes through setState so the listener hears the change, and a bundle without the key
        // restores null.
        setState(outState.getSerializable(STATE_KEY));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(STATE_KEY, mState);
    }

    public void onUiAppear() {
        AppLogger.d("onUiAppear: " + getClass().getCanonicalName());
        mHasAppeared = true;
        if (mSubscriber != null) {
            AppLogger.d(this, "setting subscriber active");
            mSubscriber.setActive();
        }
    }

    public void onUiDisappear() {
        AppLogger.d("onUiDisappear: " + getClass().getCanonicalName());
        mHasAppeared = false;
        // Tells the subscriber whether the activity is finishing. A finishing activity's
        // subscriber is dropped, so a later onUiAppear has none to reactivate.
        if (mSubscriber != null) {
            boolean isFinishing = getActivity().isFinishing();
            mSubscriber.setPassive(isFinishing);
            if (isFinishing) {
                mSubscriber = null;
            }
        }
    }

    public void setId(int id) {
        mId = id;
    }

    public void setState(Serializable state) {
        Serializable prevState = mState;
        // Compares references, not equals. Setting the same instance again does not notify, while
        // an equal but distinct object does.
        boolean didChange = state != mState;
        mState = state;
        if (didChange && mStateChangeListener != null) {
            mStateChangeListener.onStateChange(state, prevState);
        }
    }

    public void setStateChangeListener(StateChangeListener listener) {
        mStateChangeListener = listener;
    }

    /**
     * Starts the given activity with an explicit intent from the host, carrying no extras.
     */
    public void startActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(getActivity(), activity);
        getActivity().startActivity(intent);
    }

    /**
     * The screen name is reported before the attached flag is set. The UI appears right away only
     * if the host is resumed; otherwise the next onActivityResumed makes it appear.
     */
    @Override
    public void uiAttached() {
        AppLogger.d("uiAttached: " + getClass().getCanonicalName());
        AnalyticsClient.setScreenName(getActivity(), this);
        mIsAttached = true;
        if (isInForeground() && !mHasAppeared) {
            onUiAppear();
        }
    }

    /**
     * Each call replaces the subscriber with a new one for the view's context. Subclasses that
     * override this must call super before relying on getSubscriber.
     */
    @Override
    public void uiCreated(Bundle view) {
        mSubscriber = new Subscriber(getView().getContext());
        mSubscriber.setPassive(false);
    }

    @Override
    public void uiDetached() {
        AppLogger.d("uiDetached: " + getClass().getCanonicalName());
        mIsAttached = false;
        // Disappears only while the host is resumed and the UI had appeared; when the host is
        // paused, onActivityPaused has already done so.
        if (isInForeground() && mHasAppeared) {
            onUiDisappear();
        }
    }

    /**
     * By default back is not consumed, letting the host try the audiobook player and then finish.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * called when {@link QueueBaseActivity#onKeyDown(int, KeyEvent)}
     * is called and returned boolean has priority
     * @param keyCode
     * @param event
     * @return true if consumed
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * called when {@link QueueBaseActivity#onKeyUp(int, KeyEvent)}
     * is called and returned boolean has priority
     * @param keyCode
     * @param event
     * @return true if consumed
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
