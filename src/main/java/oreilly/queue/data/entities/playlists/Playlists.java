/*
 * Static helpers for the user's playlist actions: following, unfollowing, creating, duplicating,
 * updating, deleting, reordering, sharing, and adding or removing items. Each one reaches the
 * shared application instance for the user, the content repository, the playlist manifest and the
 * remote playlists service. Results come back as broadcasts on the Playlist, as toasts, or through
 * a SuccessCallback. Menu actions come in through invokeActionById, which asks for confirmation
 * before delete and unfollow. Playlists returned by create and update, and followed playlists,
 * pass through addAndSave, and per-playlist in-progress flags block a second delete, follow or
 * unfollow while one is pending.
 */
package oreilly.queue.data.entities.playlists;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import com.quadalor.queue.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.app.DialogProvider;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.concurrent.SuccessCallback;
import oreilly.queue.data.sources.remote.playlists.OrderContentRequestBody;
import oreilly.queue.data.sources.remote.playlists.PlaylistRequestBody;
import oreilly.queue.data.sources.remote.playlists.PlaylistUpdateBody;
import oreilly.queue.data.sources.remote.utils.retrofit.Callback;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.DeterminativeAsyncOp;
import oreilly.queue.playlists.EditPlaylistActivity;
import oreilly.queue.playlists.EditPlaylistViewController;
import oreilly.queue.playlists.MorePlaylistsActivity;
import oreilly.queue.playlists.kotlin.domain.model.ShareSettingNewInstanceModel;
import oreilly.queue.playlists.kotlin.share_settings.ShareSettingsPlaylistDialog;

import retrofit2.Response;

/**
 * Utility class for User-specific Playlists and related conveniences.
 */
public class Playlists {

    /**
     * Adds specified Playlist to the User's list, and attempts to save the fact that
     * the User is a follower thereof.
     */
    private static void addAndSave(Playlist playlist) {
        // The current user's id is written into the playlist so the stored record is tied to that
        // user.
        QueueApplication application = QueueApplication.Companion.getInstance();
        User user = application.getUser();
        final String userId = user.getIdentifier();

        playlist.setUserId(userId);

        // Let's make sure we tag the org name we know before shipping it off for save
        if ( !Strings.validate(playlist.getOrganizationDisplayName()) ) {
            String orgName;
            // The assignment sits inside the condition. The user's organisation name is copied
            // only when the playlist has no valid one and the user's is valid, so a name from the
            // server is never overwritten.
            if ( Strings.validate(orgName = user.getOrganizationName()) ) {
                playlist.setOrganizationDisplayName(orgName);
            }
        }

        // The playlist is saved to the repository first and then added to the in-memory manifest.
        application.getContentElementRepository().save( userId, playlist, false );
        application.getPlaylistManifest().add( playlist );
    }

    public static void addContentElementToPlaylists(
        final ContentElement contentElement,
        Context context,
        boolean shouldDownload
    ) {

        // The element is not put in the intent. It goes through the application's data store under
        // the screen's key, and the extras tell the screen to expect it and, when shouldDownload
        // is set, to download.
        AppLogger.d( context, "Opening 'More Playlists' sub menu." );

        Intent morePlaylistsActivity =
            new Intent( context, MorePlaylistsActivity.class );
        morePlaylistsActivity.putExtra( "EXPECTS_ADAPTER_SUPPLIED", true );

        if ( shouldDownload ) {
            AppLogger.d( context, "should be adding DO DOWNLOAD extra" );
            morePlaylistsActivity.putExtra( "DO_DOWNLOAD", true );
        }

        // Stored before startActivity so the entry is already in place when the new screen looks
        // it up.
        QueueApplication.Companion.getInstance().getDataStore()
            .put( MorePlaylistsActivity.EXTRA_CONTENT_ELEMENT_KEY, contentElement );

        context.startActivity( morePlaylistsActivity );

        // Recorded on every call, right after the screen is launched.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder()
            .addEventName("add_to_remove_from_playlist_dropdown")
            .build();
        analyticsEvent.recordFirebaseEvent(context);
    }

    /**
     * Updates the in-memory playlist first so the change shows at once, then saves locally and
     * posts to the server on a background thread. On failure a toast is shown and the local add is
     * not undone. A null element is ignored.
     */
    public static void addToPlaylist(final ContentElement contentElement, String playlistIdentifier) {
        if (contentElement == null)
            return;

        final QueueApplication application  = QueueApplication.Companion.getInstance();
        final Playlist playlist = application.getPlaylistManifest()
            .getPlaylistById( playlistIdentifier );

        playlist.add( contentElement );

        new DeterminativeAsyncOp<Void>() {
            @Override
            public void onFailedToGenerateResult(Exception e) {
                AppLogger.e( "Playlists:  Failed to add item to playlist." );
                e.printStackTrace();
                Toast.makeText( application, R.string.playlists_add_failed , Toast.LENGTH_SHORT)
                    .show();
            }

            @Override
            public Void generateResultOnBackgroundThread() throws Exception {
                ContentElementRepository contentElementRepository =
                    application.getContentElementRepository();
                String userId = application.getUser().getIdentifier();

                // The playlist is saved before the element is lightened and saved as its own
                // record.
                contentElementRepository.save( userId, playlist, false );

                contentElement.lighten();

                contentElementRepository.save( userId, contentElement, false );

                // Save it to server too
                PlaylistRequestBody body = new PlaylistRequestBody();
                body.addContentUrl( contentElement.getApiUrl() );

                // execute() runs the call synchronously, which is fine here because this method
                // runs on the background thread.
                Response<?> response = application.getServiceStore().getMobilePlaylistsService()
                    .addToPlaylist( playlistIdentifier, body )
                    .execute();

                // A non-success status is turned into an exception so it takes the same failure
                // path, and the same toast, as a thrown I/O error.
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("Failed to add item to playlist");
                }

                return null;
            }

            @Override
            public void onResultGenerated(Void result) {
                // Service has accepted that the item was added, notify listeners that the playlist
                // has changed.
                Playlist.broadcastItemAddedToPlaylistOnServer(playlistIdentifier);
            }
        }.start();
    }

    /**
     * Null playlists are ignored. The message includes the playlist title, and delete runs only if
     * the user confirms.
     */
    public static void confirmOkToDelete(final Playlist playlist) {
        if (playlist == null) return;

        QueueApplication instance = QueueApplication.Companion.getInstance();
        String confirmPrompt = instance
            .getString(R.string.playlists_delete_confirmation_title);

        String confirmMess = instance
            .getString(R.string.playlists_delete_confirmation_message, playlist.getTitle());

        instance.getDialogProvider().confirmWithMessage(confirmPrompt, confirmMess,
            new DialogProvider.AffirmativeConfirmationListener() {
                @Override
                public void onAffirmative() {
                    delete(playlist);
                }
            });
    }

    /**
     * Unlike the delete prompt, this dialog sets its own button labels, unfollow and cancel.
     */
    public static void confirmOkToUnfollow(final Playlist playlist) {
        if (playlist == null)
            return;

        QueueApplication instance = QueueApplication.Companion.getInstance();
        String prompt = instance.getString( R.string.playlist_sharing_confirm_unfollow_title );
        String mess = instance.getString(
            R.string.playlist_sharing_confirm_unfollow_message,
            playlist.getTitle()
        );

        instance.getDialogProvider().confirm(
            prompt,
            mess,
            R.string.playlist_sharing_unfollow,
            R.string.cancel,
            new DialogProvider.AffirmativeConfirmationListener() {
                @Override
                public void onAffirmative() {
                    unfollowConfirmed( playlist );
                }
            } );
    }

    /**
     * Asks the server to create a playlist with the given title and description; the created
     * playlist is stored and handed to the callback.
     */
    public static void create(String title, String description, final SuccessCallback<Playlist> callback) {
        // The new object carries only a title and description. The server's reply, not this
        // object, is what savingCallback stores and passes to the callback.
        Playlist playlist = new Playlist();
        playlist.setTitle(title);
        playlist.setDescription(description);
        QueueApplication.Companion.getInstance().getServiceStore().getMobilePlaylistsService()
            .createPlaylist(playlist)
            .enqueue(savingCallback(callback));
    }

    /**
     * Asks the server to duplicate the playlist, then gives the copy the given title and
     * description.
     */
    public static void duplicate(String playlistId, final String title, final String description,
                                 final SuccessCallback<Playlist> callback) {
        // Two requests run in sequence: the duplicate call, then update on the copy's id, so the
        // callback fires once, after the update, with the renamed copy. A failed or empty
        // duplicate reply fails the callback without an update, and the copy keeps its own sharing
        // mode.
        QueueApplication instance = QueueApplication.Companion.getInstance();
        instance.getServiceStore().getMobilePlaylistsService()
            .duplicatePlayist(playlistId)
            .enqueue(new Callback<>(response -> {
                Playlist copy = response.body();
                if (response.isSuccessful() && copy != null) {
                    update(copy.getIdentifier(), title, description, copy.getSharingMode(), callback, instance);
                } else {
                    callback.onFailure(new IllegalStateException("Could not duplicate playlist " + playlistId));
                }
            }, callback::onFailure));
    }

    /**
     * Asks the server to change the playlist's title, description and sharing mode; the updated
     * playlist is stored and handed to the callback.
     */
    public static void update(String playlistId, String title, String description, String sharing,
                              final SuccessCallback<Playlist> callback, Context context) {
        PlaylistUpdateBody body = new PlaylistUpdateBody();
        body.setId(playlistId);
        body.setName(title);
        body.setDescription(description);
        // A null sharing value leaves the field unset in the request body.
        if (sharing != null) {
            body.setSharing(sharing);
        }
        QueueApplication.Companion.from(context).getServiceStore().getMobilePlaylistsService()
            .updatePlaylist(playlistId, body)
            .enqueue(savingCallback(callback));
    }

    /**
     * Shared completion for create and update. A successful reply with a body is stored through
     * addAndSave before onSuccess, so callers get a playlist already saved locally. An error
     * status or a missing body fails with the HTTP code, for example "Playlist request failed:
     * 404". Transport errors go straight to onFailure.
     */
    private static Callback<Playlist> savingCallback(final SuccessCallback<Playlist> callback) {
        return new Callback<>(response -> {
            Playlist playlist = response.body();
            if (response.isSuccessful() && playlist != null) {
                addAndSave(playlist);
                callback.onSuccess(playlist);
            } else {
                callback.onFailure(new IllegalStateException("Playlist request failed: " + response.code()));
            }
        }, callback::onFailure);
    }

    /**
     * Asynchronously asks the server to delete the specified playlist.
     */
    public static void delete( final Playlist playlist ) {
        // The deleting flag blocks repeat requests: a call while one is pending returns at once.
        // The flag is cleared first in both completion paths.
        AppLogger.d(playlist, "delete");

        if ( playlist.isDeleting() )
            return;
        else
            playlist.setDeleting(true);

        QueueApplication instance = QueueApplication.Companion.getInstance();
        instance.getServiceStore().getMobilePlaylistsService()
            .deletePlaylist( playlist.getIdentifier() )
            .enqueue( new Callback<>(response -> {

                playlist.setDeleting(false);

                // Only success purges the saved local resources. A failed status and a transport
                // error both broadcast that the delete failed.
                if (response.isSuccessful()) {
                    // Purge the playlist from our resources tables
                    instance.getContentElementRepository()
                        .deleteSavedResources(instance.getUser().getIdentifier(), playlist);

                    new AnalyticsEvent.Builder()
                        .addEventName("playlistDeleted")
                        .build().recordEvent(QueueApplication.Companion.getInstance());
                } else {
                    playlist.broadcastDeleteFailed();
                }

            }, e -> {
                playlist.setDeleting(false);
                playlist.broadcastDeleteFailed();
            }));

        // Recorded when the request is sent, whatever its outcome, unlike playlistDeleted, which
        // is recorded only on success.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder()
            .addEventName("delete_playlist")
            .build();
        analyticsEvent.recordFirebaseEvent(instance);
    }

    /**
     * The message for a failed playlist update: the error text the server sent, or the generic
     * network error when it sent none.
     */
    public static String determinePlaylistUpdateError(Response<Playlist> response, Context context) {
        // string() consumes the error body, so it can be read only once per response. A missing,
        // blank or unreadable body gives the generic network error text.
        try {
            String error = response.errorBody() == null ? null : response.errorBody().string();
            if (Strings.validate(error)) {
                return error;
            }
        } catch (IOException e) {
            AppLogger.d(context, "could not read the playlist update error: " + e.getMessage());
        }
        return context.getString(R.string.error_server_network);
    }

    /**
     * Opens the edit screen for a rename or duplicate broadcast, for the playlist it names.
     */
    public static void launchEditPlaylistView(Activity activity, Intent intent) {
        // Only the playlist id is passed on. The INTENT_DUPLICATE action selects DUPLICATE mode,
        // and any other action, a rename included, selects UPDATE.
        Intent editIntent = new Intent(activity, EditPlaylistActivity.class);
        editIntent.putExtra(Playlist.EXTRA_ID, intent.getStringExtra(Playlist.EXTRA_ID));
        editIntent.putExtra(EditPlaylistViewController.EXTRA_MODE, Playlist.INTENT_DUPLICATE.equals(intent.getAction())
            ? EditPlaylistViewController.Mode.DUPLICATE : EditPlaylistViewController.Mode.UPDATE);
        activity.startActivity(editIntent);
    }

    /**
     * Sends a moved item's new neighbours on the given executor, so reorders reach the server in
     * the order they were made, and broadcasts the outcome.
     */
    public static void reorder(final Playlist playlist, Executor executor, final OrderContentRequestBody body) {
        // The request runs synchronously on the executor's thread, so whether reorders stay in
        // order depends on the executor that is passed in.
        executor.execute(() -> {
            try {
                Response<Playlist> response = QueueApplication.Companion.getInstance().getServiceStore()
                    .getMobilePlaylistsService().reorderPlaylist(playlist.getIdentifier(), body).execute();
                // Success returns early. A non-success status and an IOException both fall through
                // to the failed broadcast.
                if (response.isSuccessful()) {
                    playlist.broadcastReorderSuccessful();
                    return;
                }
            } catch (IOException e) {
                AppLogger.d(playlist, "reorder failed: " + e.getMessage());
            }
            playlist.broadcastReorderFailed();
        });
    }

    /**
     * Commands network call to follow specified Playlist.
     */
    public static void follow( final Playlist playlist ) {
        // Returns on null or while a follow is pending. The flag is set and the started broadcast
        // sent before the request goes out.
        if ( playlist == null )
            return;

        AppLogger.d(playlist, "follow: " + playlist.getIdentifier());

        if ( playlist.followInProgress() )
            return;

        playlist.setFollowInProgress( true );
        playlist.broadcastFollowStarted();

        QueueApplication.Companion companion = QueueApplication.Companion;
        QueueApplication instance = companion.getInstance();
        instance.getServiceStore().getMobilePlaylistsService()
            .followPlaylist( playlist.getIdentifier() )
            .enqueue( new Callback<>( response -> {
                playlist.setFollowInProgress( false );

                // On success the playlist is marked followed, stored for the user, and the
                // manifest is refetched before the followed broadcast.
                if ( response.isSuccessful() ) {
                    playlist.setFollowing(true);
                    addAndSave(playlist);
                    instance
                        .getPlaylistManifest()
                        .fetch();

                    playlist.broadcastFollowed();
                    new AnalyticsEvent.Builder()
                        .addEventName("playlistFollowed")
                        .build().recordEvent(QueueApplication.Companion.getInstance());
                } else {
                    playlist.broadcastFollowFailed();
                }
            }, e -> {
                playlist.setFollowInProgress( false );

                playlist.broadcastFollowFailed();
            } ) );

        // Both analytics events are sent as soon as the request is queued, whatever its result.
        // The offline attribute is true when there is no network connection at that moment.
        sendFirebaseFollowingAnalytics(instance,
            "follow_playlist",
            playlist.getPlaylistTypeForAnalytics());

        new AnalyticsEvent.Builder()
            .addEventName("Follow Playlist")
            .addAttribute("Playlist Title", playlist.getTitle())
            .addAttribute("Playlist ID", playlist.getIdentifier())
            .addAttribute("page", "expert_playlists")
            .addAttribute("offline", !companion.from(instance.getApplicationContext())
                .getNetworkState().hasConnection())
            .build()
            .recordAmplitudeEvent(instance.getApplicationContext());
    }

    /**
     * Un-follows the Playlist once the user has confirmed.
     */
    static void unfollowConfirmed( final Playlist playlist ) {
        // Package-private link from the confirmation dialog to the private unfollow, which still
        // does its own null and in-progress checks.
        Playlists.unfollow(playlist);
    }

    /**
     * True only if at least one non-null element is not a stub. For example, [null, stub] gives
     * false and [stub, full] gives true. A null playlist or a null or empty list gives false.
     */
    public static boolean hasSomeContent(Playlist playlist) {
        if (playlist == null) return false;

        List<ContentElement> el;
        if (
            ((el = playlist.getContentElements()) == null) ||
                el.isEmpty()
        ) return false;

        for (ContentElement e : el) {
            if (e != null) {
                if (!e.isStub())
                    return true;
            }
        }

        return false;
    }

    public static void invokeActionById(
        int actionMenuId,
        Playlist playlist,
        Context context
    ) {
        if (playlist == null)
            return;

        // Ids not listed here leave the switch with no effect. Duplicate, rename and reorder only
        // broadcast and send no request here. Follow toggles: a followed playlist asks before
        // unfollowing, while following starts without asking.
        switch (actionMenuId) {
            case R.id.menu_item_delete_playlist:
                confirmOkToDelete(playlist);
                return;
            case R.id.menu_item_duplicate_playlist:
                playlist.broadcastDuplicate();
                return;
            case R.id.menu_item_edit_playlist_details:
                playlist.broadcastRename();
                return;
            case R.id.menu_item_follow_playlist:
                if (playlist.isFollowing()) {
                    confirmOkToUnfollow(playlist);
                } else {
                    follow(playlist);
                }
                return;
            case R.id.menu_item_reorder_playlist:
                playlist.broadcastReorder();
                return;
            case R.id.menu_item_playlist_share_settings:
                openShareSettings(playlist);
                return;
            case R.id.menu_item_share_playlist:
                share(playlist, context);
                return;
        }
    }

    private static void openShareSettings(final Playlist playlist) {
        AppLogger.d( playlist, "share" );

        QueueApplication queueApplication = QueueApplication.Companion.getInstance();

        // Needs a current activity. Without one it logs an error and shows nothing.
        if (queueApplication.getCurrentActivity() == null) {
            AppLogger.e(new Exception("No valid current activity to launch Share Settings"));

            return;
        }

        // The dialog is built from the playlist's id, title, description, organisation, sharing
        // mode and options as they are at this moment.
        ShareSettingNewInstanceModel model = new ShareSettingNewInstanceModel(
            playlist.getIdentifier(),
            playlist.getTitle(),
            playlist.getDescription(),
            playlist.getOrganizationDisplayName(),
            playlist.getSharingMode(),
            playlist.getSharingOptions()
        );

        ShareSettingsPlaylistDialog dlg =
            ShareSettingsPlaylistDialog.Companion.newInstance(model);

        dlg.getDialog().show();
    }

    /**
     * Same shape as addToPlaylist: the item is removed in memory first, then the playlist is saved
     * locally and the server is called on a background thread. A failure shows a toast and does
     * not restore the item. Unlike add, the element itself is not saved again.
     */
    public static void removeFromPlaylist(final ContentElement contentElement, String playlistIdentifier) {
        AppLogger.d("Removing from playlist: " + playlistIdentifier);

        final QueueApplication application  = QueueApplication.Companion.getInstance();
        final Playlist playlist = application.getPlaylistManifest()
            .getPlaylistById( playlistIdentifier );

        playlist.remove( contentElement );

        new DeterminativeAsyncOp<Void>() {
            @Override
            public void onFailedToGenerateResult(Exception e) {
                AppLogger.e("Playlists :  Failed to remove item from playlist.");
                e.printStackTrace();
                Toast.makeText( application, R.string.playlists_remove_failed , Toast.LENGTH_SHORT)
                    .show();
            }

            @Override
            public Void generateResultOnBackgroundThread() throws Exception {
                application.getContentElementRepository()
                    .save(application.getUser().getIdentifier(),  playlist, false);

                PlaylistRequestBody body = new PlaylistRequestBody();
                body.addContentUrl( contentElement.getApiUrl() );

                Response<?> response = application.getServiceStore().getMobilePlaylistsService()
                    .removeFromPlaylist( playlistIdentifier, body )
                    .execute();

                // A non-success status becomes an exception so it follows the failure path and
                // shows the remove-failed toast.
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("Unknown error removing item from playlist");
                }

                return null;
            }

            @Override
            public void onResultGenerated(Void result) {
                // Service has accepted that the item was removed, notify listeners that the
                // playlist has changed.
                Playlist.broadcastItemRemovedFromPlaylistOnServer(playlistIdentifier);
            }
        }.start();
    }

    /**
     * Records a Firebase event named by the caller, with the playlist type as its only attribute.
     * Follow and unfollow use it.
     */
    private static void sendFirebaseFollowingAnalytics(Context context, String eventName, String playlistType) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder()
            .addEventName(eventName)
            .addAttribute("playlist_type", playlistType)
            .build();
        analyticsEvent.recordFirebaseEvent(context);
    }

    /**
     * Records a Firebase search event with the term and search type as attributes.
     */
    public static void sendFirebasePlaylistSearchAnalytics(Context context, String searchTerm, String searchType) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent.Builder()
            .addEventName("search")
            .addAttribute("search_term", searchTerm)
            .addAttribute("search_type", searchType)
            .build();
        analyticsEvent.recordFirebaseEvent(context);
    }

    private static void share(final Playlist playlist, Context context) {
        // The chooser opens only when there is a valid web URL. The URL is made absolute against a
        // fixed base and inserted as the single format argument of the share body, formatted with
        // the US locale.
        if (Strings.validate(playlist.getWebUrl())) {
            String playlistUrl = Urls.buildAbsoluteUrl(playlist.getWebUrl(), "https://learning.example/");
            Object args[] = {playlistUrl};
            String shareSubj = context.getResources().getString(R.string.playlist_share_subject);
            String shareBody = String.format(
                Locale.US,
                context.getResources().getString(R.string.playlist_share_body),
                args);
            new ShareCompat.IntentBuilder( context )
                .setType("text/plain")
                .setChooserTitle( R.string.playlist_share_popup_title )
                .setSubject(shareSubj)
                .setText(shareBody)
                .startChooser();
        }

        // Recorded whether or not the chooser was opened.
        new AnalyticsEvent.Builder()
            .addEventName("share")
            .addAttribute("content_type", playlist.getPlaylistTypeForAnalytics())
            .build()
            .recordFirebaseEvent(context);
    }

    /**
     * Commands network call to UN-follow specified Playlist.
     */
    private static void unfollow( final Playlist playlist ) {
        // Mirrors follow: it returns on null or while an unfollow is pending, and the flag is set
        // and the started broadcast sent before the request.
        if ( playlist == null )
            return;

        AppLogger.d(playlist, "unfollow: " + playlist.getIdentifier());

        if ( playlist.unfollowInProgress() )
            return;

        playlist.setUnfollowInProgress( true );
        playlist.broadcastUnfollowStarted();

        QueueApplication instance = QueueApplication.Companion.getInstance();
        instance.getServiceStore().getMobilePlaylistsService()
            .unfollowPlaylist( playlist.getIdentifier() )
            .enqueue( new Callback<>( response -> {
                playlist.setUnfollowInProgress( false );

                // On success the saved resources are purged rather than saved, the manifest is
                // refetched, and only then is the unfollowed broadcast sent.
                if ( response.isSuccessful() ) {
                    playlist.setFollowing(false);
                    // Purge the playlist from our resources tables
                    instance.getContentElementRepository()
                        .deleteSavedResources(instance.getUser().getIdentifier(), playlist);
                    instance.getPlaylistManifest().fetch();

                    playlist.broadcastUnfollowed();
                    new AnalyticsEvent.Builder()
                        .addEventName("playlistUnfollowed")
                        .build().recordEvent(QueueApplication.Companion.getInstance());
                } else {
                    playlist.broadcastUnfollowFailed();
                }
            }, e -> {
                playlist.setUnfollowInProgress( false );
                playlist.broadcastUnfollowFailed();
            } ) );

        // Sent once the request is queued, whatever its outcome. Unlike follow, no Amplitude event
        // is recorded.
        sendFirebaseFollowingAnalytics(instance,
            "unfollow_playlist",
            playlist.getPlaylistTypeForAnalytics());
    }
}
