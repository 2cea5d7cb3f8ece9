package oreilly.queue.media

import android.content.ComponentName
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import oreilly.queue.audiobooks.AudioService
import oreilly.queue.audiobooks.AudioServiceConnection
import oreilly.queue.audiobooks.playbackspeed.presentation.view.TabletPlaybackSpeedFragment
import oreilly.queue.content.kotlin.ui.WorkDetailFragmentDirections
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import oreilly.queue.video.kotlin.ui.VideoActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Playing, as the program joins it (through [StartRun], against the stand-in platform server and
 * its media files): a video course's Start plays its first clip (title and length) and "next" the
 * second; the audiobook's "Listen now" streams its first chapter (its position moves, faster at 1.5x
 * after the speed change), "Next chapter" plays the second and the play/pause control stops it; with the
 * sleep timer set, the mini player on the main screen shows the chapter. A tablet's speed popup outlasts a rotation.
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

        val host = listenToTheAudiobook()
        shows("Opening Credits")
        // It streams (the stand-in's HLS playlist): the session plays and the position shown moves, faster at 1.5x.
        val audio = AudioServiceConnection.getInstance(host.requireContext(), ComponentName(host.requireContext(), AudioService::class.java))
        assertEquals(PlaybackStateCompat.STATE_PLAYING, audio.playbackState.value?.state)
        val atOne = pace()
        assertTrue(atOne > 0)
        step("tap:1.0x")
        step("tap:1.5x")
        step("tap:Apply")
        shows("1.5x")
        val atOneAndAHalf = pace()
        assertTrue("$atOneAndAHalf at 1.5x, $atOne at 1.0x", atOneAndAHalf > atOne * 1.25)
        step("tap:#imageview_next_chapter")
        shows("Chapter 1: Listening First")
        assertTrue(pace() > 0)
        step("tap:#imageview_play_pause")
        assertEquals(0.0, pace(), 0.0)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, audio.playbackState.value?.state)
        step("tap:Sleep timer")
        step("tap:15 minutes")
        step("tap:Apply")
        step("tap:Minimize player")
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("#mini_player_playing_section_title") })
    }

    /**
     * Listening is kept as usage events the app posts to the server, which answers without the
     * batch-size and interval headers; a thread dying on that answer would end the app on a device.
     */
    @Test
    fun postsListeningWithoutCrashing() {
        // The host keeps statics between the cases of a class: the player connection of the other case's app goes.
        AudioServiceConnection::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        run.signIn()
        val crashes = mutableListOf<Throwable>()
        val app = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> crashes += e; app?.uncaughtException(thread, e) }
        try {
            listenToTheAudiobook()
            step("wait:2000")
            step("tap:#imageview_play_pause")
            step("wait:2000")
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(app)
        }
    }

    /** On a tablet the speed choice is a popup by its button; the system recreating the screen (a rotation) restores it. */
    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    fun restoresTheTabletSpeedPopup() {
        AudioServiceConnection::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        run.signIn()
        listenToTheAudiobook()
        step("tap:1.0x")
        run.stack.last().recreate()
        run.follow()
        assertTrue((run.stack.last().get() as FragmentActivity).supportFragmentManager.fragments.any { it is TabletPlaybackSpeedFragment })
    }

    /**
     * Opens the audiobook's detail by the app's own action to a title's detail (as its rows open it) and
     * starts listening; gives the navigation host.
     */
    private fun listenToTheAudiobook(): NavHostFragment {
        val host = (run.stack.last().get() as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().first()
        host.navController.navigate(
            WorkDetailFragmentDirections.actionGlobalWorkDetailFragment(ourn = "urn:orm:audiobook:9780000000123", format = "audiobook")
        )
        run.follow()
        step("wait:1500")
        step("tap:Listen now")
        return host
    }

    /** The player's position shown, in seconds. */
    private fun shownSeconds() = run.texts().first { it.startsWith("#textview_start_duration") }
        .substringAfter('"').trimEnd('"').split(':').fold(0) { seconds, part -> seconds * 60 + part.toInt() }

    /** How fast the position shown moves: its seconds per second passed on the host's clock. */
    private fun pace(): Double {
        val (seconds, at) = shownSeconds() to SystemClock.elapsedRealtime()
        step("wait:3000")
        return (shownSeconds() - seconds) * 1000.0 / (SystemClock.elapsedRealtime() - at)
    }
}
