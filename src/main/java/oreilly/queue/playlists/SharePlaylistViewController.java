/*
 * Lets the user pick private, public or organization sharing for one playlist, found by the
 * identifier in the launching intent. uiCreated loads the playlist, shows only the options it
 * allows, checks the button for its current mode and subscribes to connectivity broadcasts to
 * switch between the online and offline layouts. Choosing another mode stores it on the playlist,
 * sends an update through a CallbackOp and records an analytics event. A failure shows the error
 * and restores the mode held in mLastKnownSharingMode, the last mode confirmed, which also decides
 * whether a check needs a server call.
 */
package oreilly.queue.playlists;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quadalor.queue.R;

import java.util.Locale;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueViewController;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.playlists.Playlists;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.remote.playlists.PlaylistUpdateBody;
import oreilly.queue.os.CallbackOp;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Response;

public class SharePlaylistViewController extends QueueViewController
{
    @BindView(R.id.toolbar)
    private Toolbar mToolbar;

    @BindView(R.id.radiobutton_private_option)
    private RadioButton mPrivateRadioButton;

    @BindView(R.id.radiobutton_public_option)
    private RadioButton mPublicRadioButton;

    @BindView(R.id.relativelayout_public_option)
    private RelativeLayout mPublicOptionContainer;

    @BindView(R.id.radiobutton_organization_option)
    private RadioButton mOrganizationRadioButton;

    @BindView(R.id.relativelayout_organization_option)
    private RelativeLayout mOrganizationOptionContainer;

    @BindView(R.id.textview_organization_label)
    private TextView mOrganizationLabelTextView;

    @BindView(R.id.textview_organization_description)
    private TextView mOrganizationDescriptionTextView;

    @BindView(R.id.linearlayout_sharing_online)
    private ViewGroup mOnlineViewGroup;

    @BindView(R.id.linearlayout_sharing_offline)
    private ViewGroup mOfflineViewGroup;

    private Playlist mPlaylist;
    /**
     * Mode last loaded or confirmed by the server; a checked mode equal to it sends no update.
     */
    private String mLastKnownSharingMode;
    /**
     * Event name chosen by updateRadioButtonForSharingMode and read afterwards when the update is
     * sent.
     */
    private String mNewRelicSharingEvent;
    /**
     * Clears all three buttons before checking the one matching the changed button's tag, so only
     * one option stays checked; the tag is the sharing mode set in initializeRadioButtons.
     */
    private CompoundButton.OnCheckedChangeListener onRadioButtonChangeListener = (buttonView, isChecked) ->
    {
        unCheckAllRadioButtons();
        String sharingMode = (String) buttonView.getTag();
        if (Strings.validate(new String[]{ sharingMode }))
        {
            updateRadioButtonForSharingMode(sharingMode, isChecked);
        }
    };

    /**
     * The private option is always tagged and listened to, while public and organization get a tag
     * and listener only when the playlist allows them; otherwise their containers are hidden.
     */
    private void initializeRadioButtons()
    {
        mPrivateRadioButton.setTag("private");
        mPrivateRadioButton.setOnCheckedChangeListener(onRadioButtonChangeListener);

        // See if this playlist can be shared publicly.
        if(mPlaylist.canBePublic())
        {
            mPublicOptionContainer.setVisibility(View.VISIBLE);
            mPublicRadioButton.setTag("public");
            mPublicRadioButton.setOnCheckedChangeListener(onRadioButtonChangeListener);
        }
        else
        {
            mPublicOptionContainer.setVisibility(View.GONE);
        }

        // See if this playlist can be shared within the organization.
        if(mPlaylist.canBeSharedEnterprise())
        {
            mOrganizationOptionContainer.setVisibility(View.VISIBLE);
            mOrganizationRadioButton.setTag("enterprise");
            mOrganizationRadioButton.setOnCheckedChangeListener(onRadioButtonChangeListener);
        }
        else
        {
            mOrganizationOptionContainer.setVisibility(View.GONE);
        }
    }

    private void onSharingModeUpdateFailed(Throwable throwable)
    {
        onCouldNotUpdate(throwable.getMessage());
    }

    /**
     * The playlist already holds the new mode, set before the request, so this marks that mode as
     * confirmed.
     */
    private void onSharingModeUpdateSuccess()
    {
        mLastKnownSharingMode = mPlaylist.getSharingMode();
    }

    /**
     * The new mode is put on the local playlist before the request, so the success handler can
     * read it and a failure can replace it with the last known mode. The identifier is captured
     * for the background call, and the body carries the title, description, new mode and the
     * current UTC time as the last-modified time.
     */
    private void updateSharingModeOnServer(String newSharingMode)
    {
        String playlistId = mPlaylist.getIdentifier();
        mPlaylist.setSharingMode(newSharingMode);

        PlaylistUpdateBody updateBody = new PlaylistUpdateBody();
        updateBody.setId(mPlaylist.getIdentifier());
        updateBody.setName(mPlaylist.getTitle());
        updateBody.setDescription(mPlaylist.getDescription());
        updateBody.setSharing(newSharingMode);
        updateBody.setLastModifiedTime(DateTime.now(DateTimeZone.UTC));

        new CallbackOp(() -> updateSharingMode(playlistId, updateBody),
                       this::onSharingModeUpdateSuccess, this::onSharingModeUpdateFailed).start();

        // Manually record an Analytics event.
        new AnalyticsEvent.Builder().addEventName(mNewRelicSharingEvent).build().recordEvent(getActivity());
    }

    /**
     * Runs as the CallbackOp's work with a blocking Retrofit call; a 2xx response returns
     * normally, and any other response throws an exception whose message comes from
     * Playlists.determinePlaylistUpdateError.
     */
    private void updateSharingMode(String playlistId, PlaylistUpdateBody playlistUpdateBody) throws Exception
    {
        QueueApplication queueApplication = QueueApplication.Companion.from(getActivity());

        Response<Playlist> response = queueApplication.getServiceStore().getMobilePlaylistsService()
                .updatePlaylist(playlistId, playlistUpdateBody).execute();
        if(response.isSuccessful())
        {
            return;
        }

        String errorMessage = Playlists.determinePlaylistUpdateError(response, getActivity());
        throw new Exception(errorMessage);
    }

    private void onCouldNotUpdate(String errorMessage)
    {
        // Skipped when the controller is detached or in the background; in that case the playlist
        // keeps the mode that failed to save.
        if(isAttached() && isInForeground())
        {
            QueueApplication queueApplication = QueueApplication.Companion.from(getActivity());
            queueApplication.getDialogProvider().showMessage(R.string.oops, errorMessage);

            mPlaylist.setSharingMode(mLastKnownSharingMode);
            unCheckAllRadioButtons();
            // The last known mode equals mLastKnownSharingMode, so re-checking it sends no new
            // update.
            updateRadioButtonForSharingMode(mLastKnownSharingMode, true);
        }
    }

    /**
     * Maps a mode to its button and analytics event name; an unrecognised mode falls back to the
     * private button and event. A server update goes out only when a button is being checked and
     * the mode differs from the last known one; for example, uiCreated passes the stored mode, so
     * the first check sends nothing.
     */
    private void updateRadioButtonForSharingMode(String sharingMode, boolean isChecked)
    {
        switch (sharingMode)
        {
            case "public":
                mPublicRadioButton.setChecked(isChecked);
                mNewRelicSharingEvent = "playlistMadePublic";
                break;
            case "enterprise":
                mOrganizationRadioButton.setChecked(isChecked);
                mNewRelicSharingEvent = "playlistMadePublicToOrganization";
                break;
            case "private":
                mPrivateRadioButton.setChecked(isChecked);
                mNewRelicSharingEvent = "playlistMadePrivate";
                break;
            default:
                mPrivateRadioButton.setChecked(isChecked);
                mNewRelicSharingEvent = "playlistMadePrivate";
                break;
        }

        if(isChecked && !mLastKnownSharingMode.equals(sharingMode))
        {
            updateSharingModeOnServer(sharingMode);
        }
    }

    private void unCheckAllRadioButtons()
    {
        mPrivateRadioButton.setChecked(false);
        mOrganizationRadioButton.setChecked(false);
        mPublicRadioButton.setChecked(false);
    }

    private void setupOrganizationTextViews()
    {
        String defaultOrganizationName = getActivity().getResources().getString(R.string.playlist_generic_organization_name);
        String organizationTitle = getActivity().getResources().getString(R.string.playlist_organization_option_title);
        String organizationDescription = getActivity().getResources().getString(R.string.playlist_organization_option_description);
        String newTitle;
        String newDescription;

        // The generic organization name from resources is used unless the playlist's display name
        // passes Strings.validate; either name fills the title and description format strings.
        if(Strings.validate(mPlaylist.getOrganizationDisplayName()))
        {
            defaultOrganizationName = mPlaylist.getOrganizationDisplayName();
        }

        newTitle = String.format(Locale.US, organizationTitle, defaultOrganizationName);
        newDescription = String.format(Locale.US, organizationDescription, defaultOrganizationName);

        mOrganizationLabelTextView.setText(newTitle);
        mOrganizationDescriptionTextView.setText(newDescription);
    }

    /**
     * Ignores broadcasts once the controller has no activity, and reads the connection state from
     * the application's network state rather than from the intent.
     */
    private BroadcastReceiver mConnectivityActionReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Activity activity = getActivity();
            if (activity == null)
            {
                return;
            }

            QueueApplication queueApplication = QueueApplication.Companion.from(activity);

            showConnectivityState(queueApplication.getNetworkState().hasConnection());
        }
    };

    private void showConnectivityState(boolean hasConnection)
    {
        if(hasConnection)
        {
            mOfflineViewGroup.setVisibility(View.GONE);
            mOnlineViewGroup.setVisibility(View.VISIBLE);
        }
        else
        {
            mOfflineViewGroup.setVisibility(View.VISIBLE);
            mOnlineViewGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public View createUi(Context context)
    {
        // Inflated with no parent, so the caller attaches the returned view.
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_share_playlist, null);
    }

    @Override
    public void uiCreated(Bundle savedInstanceState)
    {
        super.uiCreated(savedInstanceState);

        QueueApplication queueApplication = QueueApplication.Companion.from(getActivity());
        // Shown before the playlist checks, so the online or offline layout is set even when an
        // error dialog follows.
        showConnectivityState(queueApplication.getNetworkState().hasConnection());

        // Get the playlist.
        String playlistId = getActivity().getIntent().getStringExtra(SharePlaylistActivity.EXTRA_PLAYLIST_ID);
        // A missing identifier or an unknown playlist returns early, leaving the buttons unset and
        // the connectivity subscription unmade.
        if(!Strings.validate(new String[]{ playlistId }))
        {
            showErrorDialog(R.string.playlist_error_invalid_identifier);
            return;
        }

        mPlaylist = queueApplication.getPlaylistManifest().getPlaylistById(playlistId);
        if(mPlaylist == null)
        {
            showErrorDialog(R.string.playlist_error_cant_find_playlist);
            return;
        }

        mToolbar.setNavigationOnClickListener(view -> getActivity().finish());

        // Stored before the initial check below so that it matches and no update is sent for the
        // mode the playlist already has.
        mLastKnownSharingMode = mPlaylist.getSharingMode();
        initializeRadioButtons();
        setupOrganizationTextViews();
        updateRadioButtonForSharingMode(mLastKnownSharingMode, true);

        getSubscriber().subscribe(ConnectivityManager.CONNECTIVITY_ACTION, mConnectivityActionReceiver);
    }

    /**
     * Dismissing the message closes the activity, since the screen cannot work without a playlist.
     */
    private Dialog showErrorDialog(int errorMessageResId)
    {
        QueueApplication queueApplication = QueueApplication.Companion.from(getActivity());
        Dialog message = queueApplication.getDialogProvider().showMessage(R.string.oops, errorMessageResId);

        message.setOnDismissListener(dialog -> getActivity().finish());
        return message;
    }
}
