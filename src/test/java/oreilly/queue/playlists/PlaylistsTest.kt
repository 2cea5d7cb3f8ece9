package oreilly.queue.playlists

import com.quadalor.queue.R
import oreilly.queue.start.StartRun
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The playlists as the user reaches them (through [StartRun], against the stand-in): the
 * dashboard's playlists section lists the account's two playlists; creating one with no name
 * shows the form's message, naming it "Weekend reading" adds it to the list; opening a playlist
 * shows its titles.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {

    private val run = StartRun()

    private fun step(step: String) = run.perform(step).also { run.follow() }

    private fun shows(text: String) = assertTrue("$text not in ${run.texts()}", run.texts().any { text in it })

    @Test
    fun listsCreatesAndOpensPlaylists() {
        run.launch(run.startIntent(""))
        run.follow()
        step("type:#auth_orm_edit_text_credentials=reader@example.com")
        step("tap:#loadingButtonActionButton")
        step("type:#input_password=reading-is-fun")
        step("tap:#loadingButtonActionButton")

        step("tap:#your_oreilly")
        step("tap:#playlists_container")
        shows("Python Deep Dive")
        shows("Team Leadership")

        step("tap:#your_playlists_add_new_playlists_fab")
        step("tap:#action_button")
        shows(run.stack.last().get().getString(R.string.playlists_update_or_create_blank_title_error_message))
        step("type:#create_edit_playlist_title_edit_text=Weekend reading")
        step("tap:#action_button")
        shows("Weekend reading")
        shows("3 items")

        step("tap:Python Deep Dive")
        shows("Practical Python Patterns")
        shows("Python in Five Weeks")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StartRun.startServer()

        @AfterClass
        @JvmStatic
        fun stopServer() = StartRun.stopServer()
    }
}
