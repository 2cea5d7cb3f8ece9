/*
 * Signs in through run, inherited from JobTest, then moves through the app with step commands and
 * reads results straight off the views of the fragment on top. shown looks that fragment up anew
 * from the newest activity, so it must be called after the step that brings its screen up. The
 * first test goes through discover, a follow and an unfollow, then the dashboard. The second
 * checks the follower count after leaving discover and coming back.
 */
package oreilly.queue.youroreilly

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.discover.CenterScalingPager
import oreilly.queue.discover.DiscoverFragment
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home screen and the dashboard as the program joins them (through [StartRun], against the
 * stand-in platform server): signed in, discover fills its rows and drops its "updating" labels;
 * "Your O'Reilly" lists the account's recent activity and its registered live events.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardTest : JobTest() {

    /**
     * Looks one level down, into the child fragment manager of each fragment of the newest
     * activity on run.stack, and needs exactly one fragment of type T there: single() throws on
     * none or on two, so the test fails instead of choosing.
     */
    private inline fun <reified T : Fragment> shown(): T = (run.stack.last().get() as FragmentActivity).supportFragmentManager
        .fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().single()

    @Test
    fun discoverAndDashboardShowTheAccountsContent() {
        run.signIn()

        val discover = shown<DiscoverFragment>().requireView()
        assertFalse(run.texts().toString(), showing(discover.context.getString(R.string.discover_pager_updating)))
        val trending = discover.findViewById<CenterScalingPager>(R.id.centerscalingpager_trending)
        // The titles come from the ContentElement each pager child holds as its tag; the cast
        // throws if a child holds anything else.
        val titles = (0 until trending.childCount).map { (trending.getChildAt(it).tag as ContentElement).title }
        assertTrue(titles.toString(), titles.size > 1 && "Practical Python Patterns" in titles)
        // Wants a quoted duration with both parts, as in "2 h 15 min"; a text with minutes only
        // does not match.
        assertTrue(run.texts().toString(), run.texts().any { Regex("\"\\d+ h \\d+ min\"").containsMatchIn(it) })

        // Following an expert's playlist: the server keeps it (the manifest refetched from it has it followed),
        // the row shows it; tapping again asks to confirm the unfollow.
        step("tap:#button_follow_light")
        val followed = QueueApplication.instance.playlistManifest.getPlaylistById("6f1e2d3c-4b5a-4968-8776-5a4b3c2d1e0f")
        assertTrue(followed != null && followed.isFollowing)
        val context = discover.context
        assertEquals(context.getString(R.string.playlist_sharing_unfollow), discover.findViewById<TextView>(R.id.button_follow_light).text.toString())
        step("tap:#button_follow_light")
        assertTrue(run.texts().toString(), showing(context.getString(R.string.playlist_sharing_confirm_unfollow_title)))
        step("tap:#button2")

        step("tap:Your O'Reilly")
        val dashboard = shown<YourOReillyFragment>().requireView()
        val recent = dashboard.findViewById<RecyclerView>(R.id.recyclerview_recent_activity)
        // Counted on the adapter, so rows that are not laid out count as well.
        assertEquals(5, recent.adapter!!.itemCount)
        // Newest first; the progress ribbon names the title for accessibility.
        val newest = recent.getChildAt(0).findViewById<View>(R.id.cardRibbonView).findViewById<TextView>(R.id.textview_title)
        assertTrue(newest.contentDescription.toString(), "Cloud Native Foundations" in newest.contentDescription)
        assertTrue(run.texts().toString(), showing("Practical Python Testing") && showing("Machine Learning from First Principles"))
    }

    @Test
    fun followingAfterATitleAndBackCountsOneFollower() {
        run.signIn()
        // Discover's view is made again on the way back; its receivers hear a follow once, so the count goes up by one.
        step("tap:Python in Five Weeks")
        step("back")
        val discover = shown<DiscoverFragment>().requireView()
        // Re-reads the label on each call and takes its first run of digits, so "1,204 followers"
        // would count as 1.
        val count = { Regex("\\d+").find(discover.findViewById<TextView>(R.id.textview_follower_count).text)!!.value.toInt() }
        val before = count()
        step("tap:#button_follow_light")
        assertEquals(before + 1, count())
    }
}
