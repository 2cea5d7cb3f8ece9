/*
 * Three cases share signInAndFind, which signs in and runs a search from the action bar. The first
 * case downloads two books in a row and checks the downloads list's count, size and search filter.
 * It then deletes one book through its overflow menu and opens a chapter of the other offline,
 * reading the HTML the reader's current chapter view was given. The second case downloads a course
 * and plays it offline. The third turns on the Wi-Fi-only setting and checks the toast and the
 * download button's label when the download is refused.
 */
package oreilly.queue.downloads

import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import oreilly.queue.totri.TotriActivity
import oreilly.queue.totri.TotriViewController
import oreilly.queue.video.kotlin.ui.VideoActivityV2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Downloading books as the user reaches it (through [StartRun], against the stand-in): a book found
 * by search, "download" on its detail (accepted off Wi-Fi) fetches its files through the download
 * service; the downloads screen of Your O'Reilly lists both books with their sizes (its search finds
 * one by an author's name), deleting one leaves the other, which opens in the reader from the kept
 * files with the network off. A video course downloads its clips (encrypted) and plays them with
 * the network off. With "Download over Wi-Fi only" set, a download on a mobile network is held back
 * with the code's message.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest : JobTest() {

    /**
     * Leaves the results for query on screen; callers then tap a result by its title.
     */
    private fun signInAndFind(query: String) {
        run.signIn()
        step("tap:Action search")
        step("type:Search=$query")
        step("enter:Search")
    }

    @Test
    fun downloadsTwoBooksDeletesOneAndReadsTheOtherOffline() {
        signInAndFind("machine learning")
        step("tap:Learning Machine Learning")
        step("tap:#detail_screen_download_button_label")
        step("tap:Accept")
        step("wait:2000")
        shows("Download downloaded")
        step("back")
        // Back from the detail, the search field is still there, so a new query is typed straight
        // into it.
        step("type:Search=wrangling")
        step("enter:Search")
        step("tap:Python for Data Wrangling")
        step("tap:#detail_screen_download_button_label")
        step("tap:Accept")
        step("wait:2000")
        step("back")
        step("back")
        step("tap:Your O'Reilly")
        step("tap:Downloads")
        shows("2 results")
        shows("1.8 KiB")
        step("type:#textInputEditText=castellan")
        shows("1 result")
        // Typing an empty string clears the filter and brings both rows back.
        step("type:#textInputEditText=")
        shows("2 results")

        step("tap:More actions")
        step("tap:Item overflow delete download")
        shows("1 result")
        shows("Python for Data Wrangling")
        assertTrue(run.texts().none { "Learning Machine Learning" in it })

        // With the network off, the chapter can only come from the kept files.
        step("network:off")
        step("tap:Python for Data Wrangling")
        step("tap:Reading Messy Files")
        val reader = run.stack.last().get() as TotriActivity
        val view = reader.getViewController<TotriViewController>().totriView.chapterNavigator.currentChapterView
        // The WebView's shadow keeps the last HTML passed to loadDataWithBaseURL, so the chapter
        // text is checked without rendering it.
        assertTrue("Real data arrives in files with stray headers" in shadowOf(view).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun downloadsACourseAndPlaysItOffline() {
        run.signIn()
        step("tap:Python in Five Weeks")
        step("tap:#detail_screen_download_button_label")
        step("tap:Accept")
        step("wait:3000")
        step("back")
        step("tap:Your O'Reilly")
        step("tap:Downloads")
        shows("Python in Five Weeks")
        shows("9.8 KiB")

        step("network:off")
        step("tap:Python in Five Weeks")
        step("tap:Start")
        assertTrue(run.stack.last().get() is VideoActivityV2)
        shows("Week One: First Scripts")
        shows("/ 0:12")
    }

    @Test
    fun wifiOnlyHoldsADownloadBackOnAMobileNetwork() {
        signInAndFind("machine learning")
        // The search only leaves the app signed in on the main screen; back leaves the results so
        // Settings can be reached.
        step("back")
        step("tap:Settings")
        step("tap:Download over Wi-Fi only")
        step("tap:Discover")
        step("tap:Action search")
        step("type:Search=machine learning")
        step("enter:Search")
        step("tap:Learning Machine Learning")
        step("tap:#detail_screen_download_button_label")
        step("tap:Accept")
        // The latest toast is read, so any toast shown after the refusal would replace it.
        assertTrue(ShadowToast.getTextOfLatestToast().toString().endsWith("Over wifi"))
        // After the refusal, the download button's label offers a retry.
        shows("Download retry")
    }
}
