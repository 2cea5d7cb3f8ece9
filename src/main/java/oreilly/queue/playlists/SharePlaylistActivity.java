/*
 * Hosts SharePlaylistViewController, which reads the playlist to share from the intent extra
 * declared here.
 */
package oreilly.queue.playlists;

import android.os.Bundle;

import oreilly.queue.QueueAuthorizedActivity;

public class SharePlaylistActivity extends QueueAuthorizedActivity
{
    /**
     * Key under which callers put the identifier of the playlist to share.
     */
    public static final String EXTRA_PLAYLIST_ID = "EXTRA_PLAYLIST_ID";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setViewController(SharePlaylistViewController.class, savedInstanceState);
    }
}
