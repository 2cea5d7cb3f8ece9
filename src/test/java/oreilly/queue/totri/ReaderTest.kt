package oreilly.queue.totri

import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import oreilly.queue.content.kotlin.ui.WorkDetailFragmentDirections
import oreilly.queue.start.StartRun
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Reading a book as the user reaches it (through [StartRun], against the stand-in): Start on the
 * book's detail opens chapter 1 in the reader, the chapter buttons move on and back, a larger font
 * saved in the display settings renders the chapter larger, and search in the book lists a word of
 * chapter 2 and opens that chapter; a word that is nowhere shows the search's no-result message.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    private val run = StartRun()

    private fun step(step: String) = run.perform(step).also { run.follow() }

    private fun shows(text: String) = assertTrue("$text not in ${run.texts()}", run.texts().any { text in it })

    /** The page the reader shows for its current chapter. */
    private fun page(): String {
        val reader = run.stack.last().get() as TotriActivity
        val view = reader.getViewController<TotriViewController>().totriView.chapterNavigator.currentChapterView
        return shadowOf(view).lastLoadDataWithBaseURL.data
    }

    @Test
    fun readsMovesEnlargesAndSearchesTheBook() {
        run.launch(run.startIntent(""))
        run.follow()
        step("type:#auth_orm_edit_text_credentials=reader@example.com")
        step("tap:#loadingButtonActionButton")
        step("type:#input_password=reading-is-fun")
        step("tap:#loadingButtonActionButton")
        val host = (run.stack.last().get() as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<NavHostFragment>().first()
        host.navController.navigate(
            WorkDetailFragmentDirections.actionGlobalWorkDetailFragment(ourn = "urn:orm:book:9780000000024", format = "book")
        )
        run.follow()

        step("tap:Start")
        assertTrue("A model learns when its predictions" in page())
        step("tap:Next chapter")
        assertTrue("Gradient descent nudges each weight" in page())
        step("tap:Previous chapter")
        assertTrue("A model learns when its predictions" in page())

        step("tap:Display settings")
        step("slide:#seekbar_totri_customization_font_size=10")
        step("tap:Save")
        assertTrue(page(), "font-size: 24.0px" in page() && "A model learns when its predictions" in page())

        step("tap:Search")
        step("type:Search in this book=learning rate")
        step("key:Search in this book")
        shows("Row section: Fitting a Line")
        step("tap:Row section: Fitting a Line")
        assertTrue("Gradient descent nudges each weight" in page())

        step("tap:Search")
        step("type:Search in this book=blockchain")
        step("key:Search in this book")
        shows("No result")
        assertTrue(run.texts().none { "Row section" in it })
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
