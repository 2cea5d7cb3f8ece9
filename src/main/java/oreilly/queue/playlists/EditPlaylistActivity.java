/*
 * Hosts EditPlaylistViewController as the screen content and keeps the activity in portrait
 * orientation.
 */
package oreilly.queue.playlists;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import oreilly.queue.QueueAuthorizedActivity;

public class EditPlaylistActivity extends QueueAuthorizedActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setViewController(EditPlaylistViewController.class, savedInstanceState);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onResume()
    {
        super.onResume();

        // Requested on every resume rather than once in onCreate, so portrait is asked for again
        // each time the activity returns to the foreground.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
