package oreilly.queue.downloads

import oreilly.queue.start.StartRun
import oreilly.queue.totri.TotriActivity
import oreilly.queue.totri.TotriViewController
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Downloading a book as the user reaches it (through [StartRun], against the stand-in): the book
 * found by search, "download" on its detail (accepted off Wi-Fi) fetches its files through the
 * download service, the downloads screen of Your O'Reilly lists it with its size, and with the
 * network off it opens there in the reader from the kept files.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {

    private val run = StartRun()

    private fun step(step: String) = run.perform(step).also { run.follow() }

    private fun shows(text: String) = assertTrue("$text not in ${run.texts()}", run.texts().any { text in it })

    @Test
    fun downloadsABookAndReadsItOffline() {
        run.launch(run.startIntent(""))
        run.follow()
        step("type:#auth_orm_edit_text_credentials=reader@example.com")
        step("tap:#loadingButtonActionButton")
        step("type:#input_password=reading-is-fun")
        step("tap:#loadingButtonActionButton")
        step("tap:Action search")
        step("type:Search=machine learning")
        step("enter:Search")
        step("tap:Learning Machine Learning")
        step("tap:#detail_screen_download_button_label")
        step("tap:Accept")
        step("wait:2000")
        shows("Download downloaded")
        step("back")
        step("back")
        step("tap:Your O'Reilly")
        step("tap:Downloads")
        shows("1 result")
        shows("KiB")

        step("network:off")
        step("tap:Learning Machine Learning")
        step("tap:Start")
        val reader = run.stack.last().get() as TotriActivity
        val view = reader.getViewController<TotriViewController>().totriView.chapterNavigator.currentChapterView
        assertTrue("A model learns when its predictions" in shadowOf(view).lastLoadDataWithBaseURL.data)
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
