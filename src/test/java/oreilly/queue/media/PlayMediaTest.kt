package oreilly.queue.media

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import oreilly.queue.content.kotlin.ui.WorkDetailFragmentDirections
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import oreilly.queue.video.kotlin.ui.VideoActivityV2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Playing, as the program joins it (through [StartRun], against the stand-in platform server and
 * its media files): a video course's Start plays its first clip (title and length) and "next" the
 * second; the audiobook's "Listen now" plays its first chapter, at 1.5x after the speed change, with the
 * sleep timer set, and the mini player on the main screen shows the chapter.
 */
@RunWith(RobolectricTestRunner::class)
class PlayMediaTest : JobTest() {

    @Test
    fun playsAVideoAndAnAudiobook() {
        run.signIn()

        step("tap:Python in Five Weeks")
        step("wait:1500")
        step("tap:Start")
        assertTrue(run.stack.last().get() is VideoActivityV2)
        shows("Week One: First Scripts")
        shows("/ 0:12")
        step("tap:Next clip")
        shows("Week Two: Data Structures")
        shows("/ 0:15")
        step("back")

        // The audiobook's detail, by the app's own action to a title's detail (as its rows open it).
        val host = (run.stack.last().get() as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().first()
        host.navController.navigate(
            WorkDetailFragmentDirections.actionGlobalWorkDetailFragment(ourn = "urn:orm:audiobook:9780000000123", format = "audiobook")
        )
        run.follow()
        step("wait:1500")
        step("tap:Listen now")
        shows("Opening Credits")
        step("tap:1.0x")
        step("tap:1.5x")
        step("tap:Apply")
        shows("1.5x")
        step("tap:Sleep timer")
        step("tap:15 minutes")
        step("tap:Apply")
        step("tap:Minimize player")
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("#mini_player_playing_section_title") })
    }
}
