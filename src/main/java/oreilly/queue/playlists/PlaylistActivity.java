/*
 * Hosts a single PlaylistDetailFragment for the playlist whose id arrives in the launching intent.
 * It locks phones to portrait and lets tablets rotate. Its nested PlaylistDetailContract lets a
 * caller start this screen with a playlist id and get back whether the playlist changed.
 */
package oreilly.queue.playlists;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.AndroidEntryPoint;

import oreilly.queue.QueueApplication;
import oreilly.queue.playlists.kotlin.playlist_detail.PlaylistDetailFragment;

@AndroidEntryPoint
public class PlaylistActivity extends Hilt_PlaylistActivity {

    public static final String EXTRA_PLAYLIST_ID = "EXTRA_PLAYLIST_ID";
    public static final String EXTRA_NEW_TASK = "EXTRA_NEW_TASK";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new fragment is built on every onCreate, even when savedInstanceState is non-null. A
        // missing EXTRA_PLAYLIST_ID yields a null id, which goes straight to the fragment factory.
        final PlaylistDetailFragment playlistDetailFragment =
                PlaylistDetailFragment.newInstance(getIntent().getStringExtra(EXTRA_PLAYLIST_ID));

        setFragment(playlistDetailFragment, PlaylistDetailFragment.class.getSimpleName());
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onResume() {
        super.onResume();

        // Set in onResume, so the orientation is applied again each time the activity returns to
        // the foreground.
        boolean isTablet = QueueApplication.instance.isTablet();

        // Tablets may rotate freely; phones stay in portrait.
        setRequestedOrientation(isTablet ? ActivityInfo.SCREEN_ORIENTATION_FULL_USER : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Takes a playlist id as input and produces a Boolean that says whether the caller should
     * refresh.
     */
    public static class PlaylistDetailContract extends ActivityResultContract<String, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String playlistId) {
            Intent intent = new Intent(context, PlaylistActivity.class);
            intent.putExtra(PlaylistActivity.EXTRA_PLAYLIST_ID, playlistId);

            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // Only an OK result that carries data is read. A cancelled result, a null intent or a
            // missing should_update extra all give false, so callers never get null.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                return intent.getBooleanExtra("should_update", false);
            }

            return false;
        }
    }
}
