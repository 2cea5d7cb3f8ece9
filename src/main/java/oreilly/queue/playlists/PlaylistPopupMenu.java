/*
 * Popup menu for one playlist. Its items are shown, hidden, enabled or retitled according to the
 * playlist's ownership, sharing, deletion and follow state. The constructor inflates the overflow
 * menu and passes it to updateMenu. The static updateMenu overloads, one for Playlist and one for
 * PlaylistInfoModel, can also update any other menu that uses the same item IDs, and they skip any
 * item the menu lacks.
 */
package oreilly.queue.playlists;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.quadalor.queue.R;

import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel;

public class PlaylistPopupMenu extends PopupMenu {

    private Playlist mPlaylist;

    public PlaylistPopupMenu(Playlist playlist, Context context, View anchor) {
        super(context, anchor);
        // Inflation must come before updateMenu, because findItem returns null for items not yet
        // in the menu, and those items would then be skipped.
        inflate(R.menu.overflow_playlist);
        mPlaylist = playlist;
        updateMenu(playlist, getMenu(), context);
    }

    /**
     * A null playlist leaves the menu exactly as inflated. Delete and edit appear only for owned
     * playlists. Delete is also disabled while a deletion is underway, so it cannot be started
     * twice.
     */
    public static void updateMenu(Playlist playlist, Menu menu, Context context) {
        if (playlist == null) {
            return;
        }
        boolean isOwnedAndEditable = playlist.isOwned();
        MenuItem menuItemDeletePlaylist = menu.findItem(R.id.menu_item_delete_playlist);
        if (menuItemDeletePlaylist != null) {
            menuItemDeletePlaylist.setEnabled(!playlist.isDeleting());
            menuItemDeletePlaylist.setVisible(isOwnedAndEditable);
        }
        MenuItem menuItemEditPlaylist = menu.findItem(R.id.menu_item_edit_playlist_details);
        if (menuItemEditPlaylist != null) {
            menuItemEditPlaylist.setVisible(isOwnedAndEditable);
        }
        menu.findItem(R.id.menu_item_reorder_playlist);
        MenuItem menuItemPlaylistSharingSettings = menu.findItem(R.id.menu_item_playlist_share_settings);
        if (menuItemPlaylistSharingSettings != null) {
            // Sharing settings follow canBeShared, while the share item follows isShared. For
            // example, a playlist that can be shared but is not yet shared shows the settings item
            // but no share action.
            menuItemPlaylistSharingSettings.setVisible(playlist.canBeShared());
        }
        MenuItem menuItemSharePlaylist = menu.findItem(R.id.menu_item_share_playlist);
        if (menuItemSharePlaylist != null) {
            menuItemSharePlaylist.setVisible(playlist.isShared());
        }
        MenuItem menuItemFollowPlaylist = menu.findItem(R.id.menu_item_follow_playlist);
        if (menuItemFollowPlaylist != null) {
            boolean isFollowable = playlist.canBeFollowed();
            // Disabled while either a follow or an unfollow is in progress.
            boolean inProgress = playlist.followInProgress() || playlist.unfollowInProgress();
            menuItemFollowPlaylist.setEnabled(!inProgress);
            // A follow or unfollow in flight disables the item but leaves it visible. The title
            // reflects current state, so a followable playlist that is already followed reads as
            // unfollow.
            menuItemFollowPlaylist.setVisible(isFollowable);
            if (isFollowable) {
                menuItemFollowPlaylist.setTitle(playlist.isFollowing() ?
                    R.string.playlist_sharing_unfollow : R.string.playlist_sharing_follow);
            }
        }
    }

    /**
     * Applies the same rules to the model form, with one difference: followability is simply not
     * owned. So every playlist the user does not own shows the follow item, whatever its sharing
     * state.
     */
    public static void updateMenu(PlaylistInfoModel model, Menu menu, Context context) {
        if (model == null) {
            return;
        }
        boolean isOwnedAndEditable = model.isOwned();
        MenuItem menuItemDeletePlaylist = menu.findItem(R.id.menu_item_delete_playlist);
        if (menuItemDeletePlaylist != null) {
            menuItemDeletePlaylist.setEnabled(!model.isDeleting());
            menuItemDeletePlaylist.setVisible(isOwnedAndEditable);
        }
        MenuItem menuItemEditPlaylist = menu.findItem(R.id.menu_item_edit_playlist_details);
        if (menuItemEditPlaylist != null) {
            menuItemEditPlaylist.setVisible(isOwnedAndEditable);
        }
        menu.findItem(R.id.menu_item_reorder_playlist);
        MenuItem menuItemPlaylistSharingSettings = menu.findItem(R.id.menu_item_playlist_share_settings);
        if (menuItemPlaylistSharingSettings != null) {
            menuItemPlaylistSharingSettings.setVisible(model.canBeShared());
        }
        MenuItem menuItemSharePlaylist = menu.findItem(R.id.menu_item_share_playlist);
        if (menuItemSharePlaylist != null) {
            menuItemSharePlaylist.setVisible(model.isShared());
        }
        MenuItem menuItemFollowPlaylist = menu.findItem(R.id.menu_item_follow_playlist);
        if (menuItemFollowPlaylist != null) {
            boolean isFollowable = !model.isOwned();
            boolean inProgress = model.isFollowingInProgress() || model.isUnFollowingInProgress();
            menuItemFollowPlaylist.setEnabled(!inProgress);
            menuItemFollowPlaylist.setVisible(isFollowable);
            if (isFollowable) {
                menuItemFollowPlaylist.setTitle(model.isFollowing() ?
                        R.string.playlist_sharing_unfollow : R.string.playlist_sharing_follow);
            }
        }
    }
}
