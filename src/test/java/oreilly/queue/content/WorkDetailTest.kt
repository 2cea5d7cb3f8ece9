/*
 * Walks one long path through the title detail screen using the run's step commands and checks
 * what shows at each point. The final part opens a title by navigating the nav host directly, then
 * checks the fetch error.
 */
package oreilly.queue.content

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import oreilly.queue.content.kotlin.ui.WorkDetailFragment
import oreilly.queue.content.kotlin.ui.WorkDetailFragmentDirections
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import oreilly.queue.video.kotlin.ui.VideoActivityV2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The title detail as the user reaches it (through [StartRun], against the stand-in): tapping a
 * popular course on the discover screen opens its detail with its authors, description and clips,
 * and its download and start actions reach the download scheduler and the player; back, the next
 * course shows its own details and clips at the one the account watched last, and syncing turns its
 * start into continue; a title the stand-in doesn't hold shows the screen's error message.
 */
@RunWith(RobolectricTestRunner::class)
class WorkDetailTest : JobTest() {

    /**
     * The top of the run's stack, cast so its fragment manager can be reached.
     */
    private fun activity() = run.stack.last().get() as FragmentActivity

    @Test
    fun eachTitleShowsItsOwnDetailsAndChapters() {
        run.signIn()

        step("tap:Python in Five Weeks")
        shows("Authors label: Kofi Brandt")
        shows("A guided course from first script to tested package.")
        shows("Week One: First Scripts")
        shows("Start")
        // Its actions reach what their handlers call: download asks the scheduler's question (not
        // on wifi), start opens the video player.
        step("tap:#detail_screen_download_button_label")
        shows("Warn when not on wifi")
        step("tap:Cancel")
        step("tap:Start")
        assertTrue(run.stack.last().get() is VideoActivityV2)
        // This back leaves the player; the next one leaves the detail screen for discover.
        step("back")

        // Back on discover, the user swipes the popular courses to the next one and taps it.
        step("back")
        step("tap:Machine Learning Crash Course")
        shows("Authors label: Noor Castellan")
        // Its clips, scrolled to the one the account watched last (its progress on the stand-in).
        shows("Overfitting")
        // The first course's chapter being gone shows the screen now lists this title's clips, not
        // the earlier ones.
        assertTrue(run.texts().none { "Week One: First Scripts" in it })
        // Syncing asks the stand-in for the account's progress: the title is continued, not started.
        step("tap:Sync offer")
        shows("Continuation")

        // A title the stand-in doesn't hold: the detail screen shows the error of its fetch.
        step("back")
        // The nav host is the first NavHostFragment among the activity's fragments; navigating its
        // controller opens the detail for the given book id and format.
        val host = activity().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        host.navController.navigate(
            WorkDetailFragmentDirections.actionGlobalWorkDetailFragment(ourn = "urn:orm:book:9780000099999", format = "book")
        )
        run.follow()
        // The detail fragment must be the host's last child before the error text is checked, so
        // the text is known to come from that screen.
        assertTrue(host.childFragmentManager.fragments.last() is WorkDetailFragment)
        shows("HTTP 404 Not Found")
    }
}
