/*
 * Both cases begin by signing in, mounting the card and tapping the external-storage switch. Each
 * time, the check reads the current user's stored preference rather than the switch itself. The
 * first case downloads a course, then looks for its file under the first directory that
 * getExternalFilesDirs returns, then finds the course listed and plays it offline. The second case
 * unmounts and remounts the card and follows the preference off and back on.
 */
package oreilly.queue.downloads

import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.settings.SettingsFragment
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import oreilly.queue.video.kotlin.ui.VideoActivityV2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Downloads on the device's removable card, as the user reaches them (through [StartRun], against the
 * stand-in; `storage:` puts the card in or takes it out, and the system broadcasts it): with Settings'
 * "Use external storage" on, a course downloads onto the card, "Clear storage" lists it on the downloads
 * screen and it plays offline; taking the card out turns the switch off with the code's message, putting it
 * back offers to resume, and accepting turns the switch on again.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadStorageTest : JobTest() {

    /**
     * Reads the signed-in user's setting; a setting never stored reads as off.
     */
    private fun externalStorageOn() = SharedPreferencesManager.getBooleanForCurrentUser(SettingsFragment.KEY_USE_EXTERNAL_STORAGE, false)

    private fun turnExternalStorageOn() {
        run.signIn()
        // The card is mounted before the switch is tapped, so turning it on has a card to use.
        step("storage:mounted")
        step("tap:Settings")
        step("tap:Use external storage")
        assertTrue(externalStorageOn())
    }

    @Test
    fun downloadsOntoTheCardAndClearStorageListsIt() {
        turnExternalStorageOn()
        step("tap:Discover")
        step("tap:Python in Five Weeks")
        step("tap:#detail_screen_download_button_label")
        step("tap:Accept")
        step("wait:3000")
        // The first directory of getExternalFilesDirs is searched recursively for any file whose
        // path contains "collection_content".
        val card = RuntimeEnvironment.getApplication().getExternalFilesDirs(null).first()
        assertTrue(card.walk().any { it.isFile && "collection_content" in it.path })

        step("back")
        step("tap:Settings")
        step("tap:Clear storage")
        shows("Python in Five Weeks")
        shows("9.8 KiB")
        step("network:off")
        step("tap:Python in Five Weeks")
        step("tap:Start")
        assertTrue(run.stack.last().get() is VideoActivityV2)
        // With the network off, the clip's length can only come from the files on the card.
        shows("/ 0:12")
    }

    @Test
    fun unmountingTurnsExternalStorageOffAndMountingOffersToResume() {
        turnExternalStorageOn()
        step("storage:unmounted")
        shows("External storage unmounted")
        // The unmount alone turns the preference off; no tap is made in between.
        assertFalse(externalStorageOn())

        step("storage:mounted")
        shows("External storage was interrupted")
        step("tap:Accept")
        // The preference comes back on only once the resume offer is accepted.
        assertTrue(externalStorageOn())
    }
}
