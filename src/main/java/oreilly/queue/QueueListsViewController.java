package oreilly.queue;

import android.view.View;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oreilly.queue.logging.AppLogger;
import oreilly.queue.widget.ListErrorView;

/**
 * Adds state to QueueViewController
 */
public abstract class QueueListsViewController extends QueueViewController {
    public static final String BROADCAST_UNSUPPORTED_CONTENT = "broadcast_unsupported_content";
    public static final String EXTRA_UNSUPPORTED_CONTENT_TYPE = "unsupported_content_type_key";

    //sub classes should use OK for anytime state is content list result set is OK
    //they can provide different views for each state


    //these are the views we are currently supporting
    //we're using the view references to set visibility when state changes
    private View mListView;
    private ListErrorView mErrorView;
    private View mEmptyView;
    private ListErrorView mOfflineView;

    private StateChangeListener mUserStateChangeListener;

    /**
     * Maps each State to the view shown for it; filled only by the view setters, so states with no
     * registered view show nothing.
     */
    private Map<Serializable,View> mStateViewMap = new HashMap<Serializable,View>();

    public QueueListsViewController() {
        super();
        // The internal listener is registered on the superclass once here; the public setter below
        // only swaps the user listener it forwards to.
        super.setStateChangeListener(mOnStateChangeListener);
    }

    /**
     * Responsible for updating the current state of visual UI, ie which State is being show
     * gets called whenever the state changes
     */
    private StateChangeListener mOnStateChangeListener = new StateChangeListener() {
        @Override
        public void onStateChange(Serializable newState, Serializable reason) {
            // Only State values drive visibility; any other Serializable state is still forwarded
            // to the user listener.
            if (newState instanceof State) {
                State curState = (State)newState;
                AppLogger.d("2059", "state change to " + newState);
                //get view to show based on new state
                View viewToShow = mStateViewMap.get(curState);
                AppLogger.d("2059", "found view to show: " + viewToShow);
                // The chosen view is made visible before the rest are hidden; if no view is
                // registered for the state, every registered view ends up GONE.
                if (viewToShow != null) {
                    viewToShow.setVisibility(View.VISIBLE);
                }
                for(View v : mStateViewMap.values()) {
                    AppLogger.d("2059", "iterating through all states " + newState);
                    // Skips null entries, since setters may register null views.
                    if (v != null && v != viewToShow) { //everyone but show we should hide
                        AppLogger.d("2059", "state is not the one to show, and is not null, so hide it " + newState);
                        v.setVisibility(View.GONE);
                    }
                }
            }
            // Forwarded after visibility is updated, so the user listener sees the final UI for
            // the new state.
            if (mUserStateChangeListener!=null) {
                mUserStateChangeListener.onStateChange(newState, reason);
            }
        }
    };

    /**
     * User of this class will listen on the public StateChangeListener
     * this class will listen on the internal StateChangeListener
     * the only way user of this class can set its listener is via the callback
     * in this class that will set it here and the object then will sit in the middle of
     * these two listener relationships.
     */
    @Override
    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        // Does not call super, so the internal listener stays attached to the superclass.
        mUserStateChangeListener = stateChangeListener;
    }

    @Override
    public StateChangeListener getStateChangeListener() {
        return mUserStateChangeListener;
    }

    /**
     * Offline and in error are two different states
     *
     */
    public enum State {
        OK, ERROR, EMPTY, OFFLINE
    }

    //defining the state, implemented by sub classes
    public abstract String getErrorMessage();

    public abstract boolean hasCachedData();

    public abstract boolean isEmpty();

    public abstract boolean isInError();

    public abstract boolean isOffline();

    public abstract boolean hasFetched();

    public View getListView() {
        return mListView;
    }

    public void setListView(View mListView) {
        this.mListView = mListView;
        // Re-registering a state replaces its previous view in the map.
        mStateViewMap.put(State.OK, mListView);
    }

    public ListErrorView getErrorView() {
        return mErrorView;
    }

    public void setErrorView(ListErrorView mErrorView) {
        this.mErrorView = mErrorView;
        mStateViewMap.put(State.ERROR, mErrorView);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyView(View mEmptyView) {
        this.mEmptyView = mEmptyView;
        mStateViewMap.put(State.EMPTY, mEmptyView);
    }

    public ListErrorView getOfflineView() {
        return mOfflineView;
    }

    public void setOfflineView(ListErrorView mOfflineView) {
        this.mOfflineView = mOfflineView;
        mStateViewMap.put(State.OFFLINE, mOfflineView);
    }

    public void updateStateFromResults() {
        AppLogger.d("2059", "get state from result set");
        State state = getStateFromResults();
        AppLogger.d("2059", "state=" + state);
        setState(state);
        // The error view must be set before an ERROR state is reached, otherwise this throws
        // NullPointerException.
        if(getState() == State.ERROR){
            mErrorView.setErrorMessage(getErrorMessage());
        }
    }

    /**
     * Priority order: OFFLINE only when offline with no cached data, then ERROR, then EMPTY only
     * after a fetch, else OK. An empty list before the first fetch reports OK.
     */
    private State getStateFromResults() {
        AppLogger.d("2059", "getStateFromResults");
        if (!hasCachedData() && isOffline()) {
            AppLogger.d("2059", "is offline, return " + State.OFFLINE);
            return State.OFFLINE;
        } else {
            AppLogger.d("2059", "about to test isInError... " + isInError());
            if (isInError()) {
                AppLogger.d("2059", "is in error, return " + State.ERROR);
                return State.ERROR;
            } else if (isEmpty() && hasFetched()) {
                AppLogger.d("2059", "is empty but not errored, return " + State.EMPTY);
                return State.EMPTY;
            } else {
                AppLogger.d("2059", "is ok, return " + State.OK);
                return State.OK;
            }
        }

    }



}
