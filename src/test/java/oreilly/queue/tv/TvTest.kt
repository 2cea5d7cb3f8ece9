package oreilly.queue.tv

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.quadalor.queue.R
import oreilly.queue.start.JobTest
import oreilly.queue.tv.auth.TvLoginActivity
import oreilly.queue.tv.main.MainActivity
import oreilly.queue.tv.search.TvSearchActivity
import oreilly.queue.video.kotlin.ui.TvVideoFragment
import oreilly.queue.video.kotlin.ui.VideoActivityV2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The TV, started from the leanback launcher against the stand-in server: the home rows fill, a video
 * asks for sign-in with a pairing code (a wrong code stays on the code screen, the mailed one signs in
 * and plays), and search lists the videos that match, or says that none does. A code sent again
 * from the code screen shows the message screen alone.
 */
@RunWith(RobolectricTestRunner::class)
class TvTest : JobTest() {

    private fun top() = run.stack.last().get()

    @Test
    fun pairsPlaysAndSearches() {
        run.television()
        run.launch(run.startIntent(""))
        run.follow()
        assertTrue(top() is MainActivity)
        assertTrue(run.texts().toString(), showing("Python in Five Weeks"))

        step("tap:Python in Five Weeks")
        step("type:#tv_activate_email_edittext=reader@example.com")
        step("tap:Send code")
        step("tap:Next")
        step("type:#tv_pairing_code_edittext=000000")
        step("tap:Connect")
        assertTrue(top() is TvLoginActivity)
        step("type:#tv_pairing_code_edittext={mail:reader@example.com}")
        step("tap:Connect")
        assertTrue(top() is VideoActivityV2)

        step("back")
        step("tap:Search")
        assertTrue(top() is TvSearchActivity)
        step("type:#lb_search_text_editor=python")
        assertTrue(run.texts().toString(), showing("Python in Five Weeks"))
        assertFalse(showing("Kubernetes Hands-On"))
        step("type:#lb_search_text_editor=zzzz")
        assertTrue(showing(top().getString(R.string.tv_search_no_results)))
    }

    /** On the TV, a video asks for sign-in: the code is sent to reader's address and the code screen shows. */
    private fun askForCode() {
        run.television()
        run.launch(run.startIntent(""))
        run.follow()
        step("tap:Python in Five Weeks")
        step("type:#tv_activate_email_edittext=reader@example.com")
        step("tap:Send code")
        step("tap:Next")
    }

    /** Pairs the TV and opens the video, as the first case does. */
    private fun pairAndPlay() {
        askForCode()
        step("type:#tv_pairing_code_edittext={mail:reader@example.com}")
        step("tap:Connect")
        assertTrue(top() is VideoActivityV2)
    }

    private fun video() = (top() as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TvVideoFragment>().single()

    @Test
    fun subtitlesFollowThePickedRow() {
        pairAndPlay()
        step("tap:#tv_video_options_icon")
        step("tap:Subtitles english")
        assertTrue(video().closedCaptions!!.shouldShow())

        // A new video screen starts with the stored choice; picking English again keeps them on.
        step("back")
        step("back")
        step("tap:Python in Five Weeks")
        assertTrue(video().closedCaptions!!.shouldShow())
        step("tap:#tv_video_options_icon")
        step("tap:Subtitles english")
        assertTrue(video().closedCaptions!!.shouldShow())
    }

    /** Leaving the video stops its player and its headset receiver. */
    @Test
    fun leavingTheVideoStopsItsPlayer() {
        pairAndPlay()
        step("wait:1500")
        val player = video().viewModel.player.value!!
        assertTrue(player.isPlaying)
        step("back")
        assertTrue(top() is MainActivity)
        assertFalse(player.isPlaying)
        // The closed player no longer listens for the headset.
        val application = shadowOf(top().application)
        assertFalse(application.registeredReceivers.any { it.intentFilter.hasAction(Intent.ACTION_HEADSET_PLUG) })
    }

    @Test
    fun resendFromTheCodeScreenShowsTheMessageAlone() {
        askForCode()
        step("tap:#tv_pairing_resend")
        shows("We sent a pairing code")
        assertFalse(run.texts().toString(), showing("#tv_pairing_code_edittext"))
    }
}
