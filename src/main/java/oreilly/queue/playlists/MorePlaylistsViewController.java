/*
 * Screen where the user picks playlists for one content element and then saves. uiCreated reads
 * the element from the app data store and embeds a playlists view controller fed by a
 * MorePlaylistsAdapter. Each tap toggles a row and shows the save button only while the selection
 * differs from the starting one. Saving works only online. It commits the adapter and may offer a
 * download if the element was added somewhere, then finishes the activity. Broadcasts about
 * created or fetched playlists refresh the adapter, and the element is written back to the data
 * store when state is saved.
 */
package oreilly.queue.playlists;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quadalor.queue.R;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueToolbarViewController;
import oreilly.queue.QueueViewController;
import oreilly.queue.app.QueueMessages;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.settings.Settings;

public class MorePlaylistsViewController extends QueueToolbarViewController {

    /**
     * Boolean intent extra: when true and the save adds the element to at least one new playlist,
     * a download confirmation is offered.
     */
    public static final String EXTRA_DO_DOWNLOAD = "DO_DOWNLOAD";
    private MorePlaylistsAdapter mAdapter;
    private ContentElement mContentElement;
    @BindView(R.id.linearlayout_create_new_playlist)
    private View mCreateNewPlaylistButton;
    @BindView(R.id.textview_execute)
    private TextView mExecuteButton;
    @BindView(R.id.linearlayout_playlists_container)
    private ViewGroup mPlaylistsContainer;
    @BindView(R.id.toolbar)
    private Toolbar mToolbar;
    private boolean mShouldDownload;

    /**
     * Opens the playlist editor in create mode with a lightened, compressed copy of the element
     * and the analytics event name to report.
     */
    private void createNewPlaylist(View view) {
        Intent intent = new Intent(getActivity(), EditPlaylistActivity.class);
        intent.putExtra("CONTENT_SUMMARY", mContentElement.lighten().compress());
        intent.putExtra("EXTRA_MODE", EditPlaylistViewController.Mode.CREATE);
        intent.putExtra("analytics", "playlistCreatedViaMorePlaylistsView");
        getActivity().startActivity(intent);
    }

    /**
     * Offline, nothing is committed and the button keeps its listener, so the user can retry
     * later.
     */
    private void executeSelections(View view) {
        QueueApplication app = QueueApplication.Companion.from(getActivity());
        if (!app.getNetworkState().hasConnection()) {
            app.getDialogProvider().showMessage(R.string.error, R.string.playlists_modify_cant_save_offline);
            return;
        }

        QueueLogger.d(this, "executeSelection");
        // Removing the listener first stops a second tap from committing the same changes twice
        // while saving.
        mExecuteButton.setOnClickListener(null);
        mExecuteButton.setText(R.string.common_ui_saving_label);
        mAdapter.commit();

        if (mShouldDownload && mAdapter.hasAdded()) {
            QueueLogger.d(this, "should start download");
            Dialog dialog = Settings.confirmOkToDownload(mContentElement::download, (e) ->
                QueueApplication.Companion.from(getActivity()).getDialogProvider().showMessage(R.string.error_title, QueueMessages.describeException(e)));
            // With a dialog, finishing waits until it is dismissed; a null dialog falls through
            // and finishes at once.
            if (dialog != null) {
                dialog.setOnDismissListener((d) -> getActivity().finish());
                return;
            }
        }

        getActivity().finish();
    }

    private void onFailedToInstantiateViewController(Exception e) {
        QueueLogger.e(e);
    }

    private void onPlaylistItemTapped(View view) {
        mAdapter.toggleSelectedPosition(view);
        setExecuteButtonVisibility();
    }

    /**
     * mAdapter is null until uiCreated builds it, and stays null if building the embedded
     * controller failed.
     */
    private void setExecuteButtonVisibility() {
        if (mAdapter != null) {
            int vis = mAdapter.isDirty() ? View.VISIBLE : View.GONE;
            mExecuteButton.setVisibility(vis);
        }
    }

    @Override
    public View createUi(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_more_playlists, null);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored under the same key that uiCreated fetches, so the element can be read again when
        // the screen is recreated.
        QueueApplication.Companion.getInstance().getDataStore().put(MorePlaylistsActivity.EXTRA_CONTENT_ELEMENT_KEY, mContentElement);
    }

    @Override
    public void onUiAppear() {
        super.onUiAppear();
        setExecuteButtonVisibility();
    }

    @Override
    public void uiCreated(Bundle savedInstanceState) {
        super.uiCreated(savedInstanceState);
        mShouldDownload = getActivity().getIntent().getBooleanExtra(EXTRA_DO_DOWNLOAD, false);
        QueueLogger.d(this, "should download? " + mShouldDownload);
        mCreateNewPlaylistButton.setOnClickListener(this::createNewPlaylist);
        mExecuteButton.setOnClickListener(this::executeSelections);
        // One receiver serves both events; refreshing rebuilds the selection from membership, so
        // taps not yet saved are discarded.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                QueueLogger.d("1198", "in more playlists, got notified we have playlists, refresh list");
                if (mAdapter != null) {
                    mAdapter.refresh();
                }
            }
        };
        getSubscriber().subscribe("INTENT_PLAYLIST_CREATED", receiver);
        getSubscriber().subscribe(PlaylistManifest.INTENT_ITEMS_FETCHED, receiver);
        // Must run before the adapter is built, because the adapter's constructor checks the
        // element's membership.
        mContentElement = (ContentElement) QueueApplication.Companion.from(getActivity()).getDataStore().fetch(MorePlaylistsActivity.EXTRA_CONTENT_ELEMENT_KEY);
        try {
            QueueViewController.Factory factory = new QueueViewController.Factory(getActivity());
            MyPlaylistsViewController playlistsViewController = factory.create(MyPlaylistsViewController.class);
            playlistsViewController.setIsInMorePlaylistsView(true);
            // Clearing first keeps the container from holding the embedded list twice.
            mPlaylistsContainer.removeAllViews();
            playlistsViewController.addTo(mPlaylistsContainer);
            mAdapter = new MorePlaylistsAdapter(getActivity(), mContentElement);
            playlistsViewController.setAdapter(mAdapter);
            playlistsViewController.setupObservers();
            playlistsViewController.setOnClickListener(this::onPlaylistItemTapped);

        } catch (Exception e) {
            // Only logged; the screen stays up without an adapter, which the null checks above
            // allow for.
            onFailedToInstantiateViewController(e);
        }
    }
}
