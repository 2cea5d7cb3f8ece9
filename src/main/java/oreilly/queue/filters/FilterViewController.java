/*
 * Abstract screen that lists filters in a RecyclerView, with a toolbar reset action and two ways
 * to dismiss it. Subclasses build the filters in createFilters, and updateFilterQuery stores the
 * query and rebuilds the list. uiCreated must run before uiAttached and before populateFilters,
 * because it looks up the views and creates the adapter they use. While the screen is attached the
 * audiobook mini player is closed. On dismiss it is restored to MINI only if the audiobook
 * fragment was visible when the screen was attached.
 */
package oreilly.queue.filters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalor.queue.R;

import java.util.List;

import oreilly.queue.AudioPlayerState;
import oreilly.queue.ContentNavigationActivity;
import oreilly.queue.QueueBaseActivity;
import oreilly.queue.QueueViewController;
import oreilly.queue.audiobooks.AudiobookFragment;
import oreilly.queue.data.entities.filters.Filter;
import oreilly.queue.data.entities.filters.FilterQuery;

public abstract class FilterViewController extends QueueViewController {

    /**
     * Sent with each selection to the listener. Within this class only FILTERING is sent, from the
     * reset action.
     */
    public enum FilterType {
        FILTERING,
        SORTING
    }

    public interface Listener {
        void onDismissView();
        void onError();
        void onFilterSelected(FilterQuery filterQuery, FilterType type);
    }

    private FilterAdapter mFilterAdapter;
    private Listener mListener;
    private FilterQuery mFilterQuery;
    private RecyclerView mRecyclerView;
    private Button mDoneButton;
    private Toolbar mToolbar;

    /**
     * Records at attach time whether the audiobook fragment was visible, and is read on dismiss to
     * decide which player state to restore.
     */
    private boolean isPlayerVisible = false;

    @Override
    public View createUi(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.viewcontroller_filter, null);
    }

    public abstract List<Filter> createFilters();

    public FilterAdapter getFilterAdapter() {
        return this.mFilterAdapter;
    }

    public FilterQuery getFilterQuery() {
        return this.mFilterQuery;
    }

    public Listener getListener() {
        return this.mListener;
    }

    /**
     * Requires setListener to have been called first, since mListener is used without a null
     * check.
     */
    public void onDismissTapped(View sender) {
        this.mListener.onDismissView();
        updateMiniPlayerVisibility(isPlayerVisible ? AudioPlayerState.MINI.INSTANCE : AudioPlayerState.CLOSED.INSTANCE);
    }

    public void onError() {
        this.mListener.onError();
    }

    @Override
    public void onUiDisappear() {
        super.onUiDisappear();
    }

    /**
     * Replaces the adapter's rows with a freshly built list from the subclass. The adapter only
     * exists after uiCreated has run.
     */
    public void populateFilters() {
        this.mFilterAdapter.setFilters(createFilters());
    }

    private void resetFiltersTapped() {
        // Does nothing until both a query and a listener have been set. Otherwise it resets the
        // query, reports it as a FILTERING change, and rebuilds the rows so they show the reset
        // values.
        if (this.mFilterQuery != null && this.mListener != null) {
            this.mFilterQuery.reset();
            this.mListener.onFilterSelected(getFilterQuery(), FilterType.FILTERING);
            populateFilters();
        }
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void uiAttached() {
        super.uiAttached();

        this.mToolbar.setTitle(R.string.filters);
        this.mToolbar.setNavigationOnClickListener(this::onDismissTapped);

        this.mToolbar.inflateMenu(R.menu.filters);

        // The tint is applied only when the toolbar actually has a navigation icon.
        if (mToolbar.getNavigationIcon() != null) {
            mToolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorOnSurface), PorterDuff.Mode.SRC_IN);
        }

        // Assumes the first item of the filters menu has a LinearLayout action view whose first
        // child is a Button. Any other layout makes these casts fail.
        LinearLayout actionLayout = (LinearLayout) this.mToolbar.getMenu().getItem(0).getActionView();
        Button button = (Button) actionLayout.getChildAt(0);
        button.setText(R.string.filters_reset_all);
        button.setOnClickListener(v -> resetFiltersTapped());

        // Only a ContentNavigationActivity updates the flag, so under other activities it keeps
        // its previous value, which starts as false.
        if (getActivity() instanceof ContentNavigationActivity) {
            isPlayerVisible = ((ContentNavigationActivity) getActivity()).getAudiobookFragment().isVisible();
        }

        // The mini player is closed while the filter screen is attached, and onDismissTapped
        // restores it.
        updateMiniPlayerVisibility(AudioPlayerState.CLOSED.INSTANCE);
    }

    @Override
    public void uiCreated(Bundle bundle) {
        super.uiCreated(bundle);

        this.mRecyclerView = getView().findViewById(R.id.recyclerview_filters);
        this.mToolbar = getView().findViewById(androidx.media3.cast.R.id.toolbar);
        this.mDoneButton = getView().findViewById(R.id.button_done);

        this.mDoneButton.setOnClickListener(this::onDismissTapped);

        this.mFilterAdapter = new FilterAdapter();
        this.mRecyclerView.setAdapter(this.mFilterAdapter);

        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(layout);
    }

    @Override
    public void uiDetached() {
        super.uiDetached();

        // Clearing the menu here stops the next uiAttached call from inflating a second copy of
        // the filter menu items.
        if (this.mToolbar != null) {
            this.mToolbar.setOnMenuItemClickListener(null);
            this.mToolbar.getMenu().clear();
        }
    }

    public void updateFilterQuery(FilterQuery filterQuery) {
        this.mFilterQuery = filterQuery;
        populateFilters();
    }

    private void updateMiniPlayerVisibility(AudioPlayerState playerState) {
        // Assumes the host activity is a QueueBaseActivity. When it has no audiobook fragment,
        // nothing changes.
        AudiobookFragment audiobookFragment = ((QueueBaseActivity) getActivity()).getAudiobookFragment();

        if (audiobookFragment != null) {
            audiobookFragment.updateFragmentContainer(playerState);
        }
    }
}
