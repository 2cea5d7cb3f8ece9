/*
 * Two cases drive the playlists screens through StartRun's steps after signing in and check what
 * the screens show. The PlatformServer starts once per test class, so what one case changes on it
 * is still there in the other, whatever order JUnit runs them in.
 */
package oreilly.queue.playlists

import com.quadalor.queue.R
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The playlists as the user reaches them (through [StartRun], against the stand-in): the
 * dashboard's playlists section lists the account's two playlists; creating one with no name
 * shows the form's message, naming it "Weekend reading" adds it to the list; a title's detail
 * adds it to the new playlist, whose screen then shows it and takes it out again.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistsTest : JobTest() {

    /**
     * Strings come from the topmost activity's resources, so tap targets and expected messages
     * match the labels the app shows.
     */
    private fun string(id: Int) = run.stack.last().get().getString(id)

    @Test
    fun listsCreatesAndFillsPlaylists() {
        run.signIn()

        step("tap:#your_oreilly")
        step("tap:#playlists_container")
        shows("Python Deep Dive")
        shows("Team Leadership")

        step("tap:#your_playlists_add_new_playlists_fab")
        // Saving with the title field still empty must keep the form open and show the blank-title
        // message.
        step("tap:#action_button")
        shows(string(R.string.playlists_update_or_create_blank_title_error_message))
        step("type:#create_edit_playlist_title_edit_text=Weekend reading")
        step("tap:#action_button")
        shows("Weekend reading")
        shows("3 items")

        // A title's detail adds it to the new playlist; the playlist's own screen takes it out again.
        step("back")
        step("tap:Discover")
        step("tap:Python in Five Weeks")
        step("tap:#fab_work_detail")
        // Opens the detail's overflow entry by its label; the next tap picks the new playlist in
        // the chooser, and the save button commits it.
        step("tap:${string(R.string.item_overflow_add_or_remove_from_playlists)}")
        step("tap:Weekend reading")
        step("tap:#add_delete_playlist_item_save_playlist_item_button")
        step("tap:#your_oreilly")
        step("tap:#playlists_container")
        step("tap:Weekend reading")
        shows("Python in Five Weeks")
        step("tap:#playlist_detail_item_overflow_btn")
        step("tap:${string(R.string.item_overflow_add_or_remove_from_playlists)}")
        // The same tap as before now takes the title out, as the title is already in this
        // playlist.
        step("tap:Weekend reading")
        step("tap:#add_delete_playlist_item_save_playlist_item_button")
        shows("Weekend reading")
        // Unlike shows, this checks that no shown line holds the title at all.
        assertTrue(run.texts().none { "Python in Five Weeks" in it })
    }

    @Test
    fun addsTitleToPlaylistCreatedWhileChoosing() {
        run.signIn()

        // A playlist created from a title's playlist choice is chosen for it, and saving adds the title.
        step("tap:Discover")
        step("tap:Python in Five Weeks")
        step("tap:#fab_work_detail")
        step("tap:${string(R.string.item_overflow_add_or_remove_from_playlists)}")
        // The chooser's create button opens the same form as the playlists screen's add button,
        // with the same title field and action button.
        step("tap:#add_delete_playlist_item_playlists_create_new_playlist_button")
        step("type:#create_edit_playlist_title_edit_text=Commute listening")
        step("tap:#action_button")
        step("tap:#add_delete_playlist_item_save_playlist_item_button")
        step("tap:#your_oreilly")
        step("tap:#playlists_container")
        step("tap:Commute listening")
        shows("Python in Five Weeks")

        // Deleted again, so the account's playlists are as the other case counts them.
        step("tap:#playlist_detail_fragment_overflow_menu")
        step("tap:Menu item delete playlist")
        step("tap:${string(R.string.accept)}")
        assertTrue(run.texts().none { "Commute listening" in it })
    }
}
