/*
 * Three cases sign in and drive the screens step by step: an audiobook reached by search, a single
 * course clip reached from its contents, and a book reached from a playlist. Each case waits a
 * fixed time for its download before checking the downloads list. The playlist case holds a
 * database transaction open on the test thread. This keeps the download blocked while the cancel
 * is tapped. The transaction is then committed so the queued work can run.
 */
package oreilly.queue.downloads

import android.os.Looper
import oreilly.queue.QueueApplication
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Downloading from the other places the user reaches it (through [StartRun], against the stand-in):
 * an audiobook's download from its detail keeps its clips (encrypted, `MediaSeriesDownloader`) and,
 * with the network off, plays the first from its kept file; a course's one clip downloads from its
 * row in the contents (`VideoChapterDownloader` on its own); a playlist item's overflow "Download"
 * starts the book's download, which its "Cancel download" stops while it runs; downloaded again,
 * the downloads screen lists it.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadElsewhereTest : JobTest() {

    @Test
    fun downloadsAnAudiobookAndListensOffline() {
        run.signIn()
        step("tap:Action search")
        step("type:Search=audiobook")
        step("enter:Search")
        step("tap:The Quiet Team Lead (Audiobook)")
        step("tap:#detail_screen_download_button_label")
        step("tap:Accept")
        // The fixed wait is the download's whole allowance; a slower download fails the checks
        // that follow.
        step("wait:2000")
        shows("Download downloaded")
        step("back")
        step("back")
        step("tap:Your O'Reilly")
        step("tap:Downloads")
        shows("The Quiet Team Lead (Audiobook)")
        shows("41.4 KiB")

        // With the network off, playback can only come from the file kept on the device.
        step("network:off")
        step("tap:The Quiet Team Lead (Audiobook)")
        step("tap:#button_view")
        step("wait:1500")
        shows("#playing_section_title [button] \"Opening Credits\"")
        // The start position must have left 00:00, so the chapter is actually playing. The shown
        // texts are the failure message.
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("#textview_start_duration") && "00:00" !in it })
        // Closed, as a user leaves it: the app's connection to the audio service outlives the test.
        step("tap:Minimize player")
        step("tap:#imageview_close_player")
    }

    @Test
    fun downloadsOneClipFromTheContents() {
        run.signIn()
        step("tap:Python in Five Weeks")
        step("tap:Contents")
        step("tap:More actions")
        step("tap:Item overflow download")
        step("tap:Accept")
        step("wait:2000")
        // The count must be exactly one, not merely present: only the one clip was fetched.
        assertTrue(run.texts().count { "Download complete" in it } == 1)
        step("back")
        step("tap:Your O'Reilly")
        step("tap:Downloads")
        shows("1 result")
        shows("Python in Five Weeks")
    }

    @Test
    fun downloadsFromAPlaylistCancelsAndDownloadsAgain() {
        run.signIn()
        step("tap:#your_oreilly")
        step("tap:#playlists_container")
        step("tap:Python Deep Dive")
        step("tap:#playlist_detail_item_overflow_btn")
        step("tap:Item overflow download")
        // While the book downloads, its item's menu offers to cancel: the download is held at its
        // first write to the app's database (as a slow network would hold it) until the user has.
        val database = QueueApplication.instance.transacter.database.apply { beginTransaction() }
        // Each tap is followed by idling the main looper, so the menu it opens exists before the
        // next tap.
        run.perform("tap:Accept")
        shadowOf(Looper.getMainLooper()).idle()
        run.perform("tap:#playlist_detail_item_overflow_btn")
        shadowOf(Looper.getMainLooper()).idle()
        run.perform("tap:Item overflow cancel download")
        // Committing releases the blocked write. run.follow then lets the cancelled download's
        // remaining work run before the next download is started.
        database.apply { setTransactionSuccessful(); endTransaction() }
        run.follow()
        step("tap:#playlist_detail_item_overflow_btn")
        step("tap:Item overflow download")
        step("tap:Accept")
        step("wait:2000")
        step("back")
        step("back")
        step("tap:Downloads")
        // One result after downloading, cancelling and downloading again: the cancelled attempt
        // left no second entry.
        shows("1 result")
        shows("Practical Python Patterns")
    }
}
