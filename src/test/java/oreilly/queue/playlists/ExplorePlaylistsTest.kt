/*
 * Signs in through StartRun, walks to the explore tab with scripted taps, and checks its sections
 * by reading the playlists held in each section's RecyclerView adapter rather than the shown text.
 * Each step is followed until the screens rest, so the follow and the search screen are checked
 * after the server has answered.
 */
package oreilly.queue.playlists

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import oreilly.queue.search.SearchActivity
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The playlists' explore tab as the user reaches it (through [StartRun], against the stand-in): its
 * sections' batched searches list the expert playlists and those on the account's topics, the
 * organization section (the account has none) is hidden; following one is kept by the stand-in,
 * and "See all" opens the search.
 */
@RunWith(RobolectricTestRunner::class)
class ExplorePlaylistsTest : JobTest() {

    private fun view(id: Int): View = run.stack.last().get().findViewById(id)

    /**
     * Casts the section's adapter and takes its playlist titles, so rows not yet scrolled into
     * view still count; an adapter holding no list yet gives an empty list, which then fails the
     * equality rather than throwing.
     */
    private fun titles(id: Int) = ((view(id) as RecyclerView).adapter as ExplorePlaylistsAdapter).playlists.orEmpty().map { it.title }

    @Test
    fun listsFollowsAndSeesAll() {
        run.signIn()
        step("tap:#your_oreilly")
        step("tap:#playlists_container")
        step("tap:Tab explore playlists")
        val experts = listOf("Machine Learning Reading List", "Start Here: Python")
        assertEquals(experts, titles(R.id.expertRecyclerView))
        assertEquals(experts, titles(R.id.topicsRecyclerView))
        assertEquals(View.GONE, view(R.id.yourOrganizationContainer).visibility)

        // Following the first expert playlist: the stand-in keeps it, the account's playlists list it with one follower more.
        step("tap:#button_follow_light")
        // The label is read from the top activity's resources, so the check follows the app's own
        // strings in any locale.
        shows(run.stack.last().get().getString(R.string.playlist_sharing_unfollow))
        step("tap:Tab your playlists")
        shows("Machine Learning Reading List")
        shows("2211")

        step("tap:Tab explore playlists")
        // "See all" starts the search screen; the section's query it puts in the intent isn't read there, which searches everything.
        step("tap:See all")
        assertTrue(run.stack.last().get() is SearchActivity)
        shows("Practical Python Patterns")
    }
}
