/*
 * Activity that gives its whole screen to a PlaylistsViewController, which is created with the
 * saved state after super.onCreate.
 */
package oreilly.queue.playlists

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

/**
 * The playlists screen (your playlists and explore tabs) opened from the downloads screen.
 */
@AndroidEntryPoint
class PlaylistsActivity : Hilt_PlaylistsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewController(PlaylistsViewController::class.java, savedInstanceState)
    }
}
