/*
 * Holds the API's permission flags, mapped by Gson from the view_full_epub and view_collections
 * keys, with setters for building one by hand.
 */
package oreilly.queue.data.entities.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import oreilly.queue.data.entities.utils.Booleans;

/**
 * User permissions as returned by the API.
 */
public class UserPermissions {

    @Expose
    @SerializedName("view_full_epub")
    private Boolean mCanViewFullEpub;

    /**
     * This is a primitive, so a missing view_collections key leaves it false, unlike the nullable
     * full-epub flag.
     */
    @Expose
    @SerializedName("view_collections")
    private boolean mPlaylistsEnabled;

    public boolean canViewFullEpub() {
        // True unless explicitly false
        return !Booleans.isExplicitlyFalse(mCanViewFullEpub);
    }

    public boolean isPlaylistsEnabled() {
        return mPlaylistsEnabled;
    }

    /**
     * @param canViewFullEpub Nullable Boolean object
     */
    public void setCanViewFullEpub(Boolean canViewFullEpub) {
        mCanViewFullEpub = canViewFullEpub;
    }

    public void setPlaylistsEnabled(boolean playlistsEnabled) {
        mPlaylistsEnabled = playlistsEnabled;
    }
}
