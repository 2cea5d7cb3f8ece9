/*
 * Fragment whose view comes entirely from an ExplorePlaylistsViewController built by the
 * activity's view-controller factory.
 */
package oreilly.queue.playlists

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.QueueViewController

/**
 * The "explore playlists" tab of the playlists screen: hosts the ExplorePlaylistsViewController,
 * which fetches and shows the organization, expert and topic playlist modules.
 */
@AndroidEntryPoint
class ExplorePlaylistsFragment : Hilt_ExplorePlaylistsFragment() {

    /**
     * The saved state is passed to the controller; the fragment keeps no reference to the
     * controller and returns only its view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        QueueViewController.Factory(requireActivity())
            .create(ExplorePlaylistsViewController::class.java, savedInstanceState)
            .view
}
