package oreilly.queue.totri

import android.os.Looper
import android.view.View
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Reading a book as the user reaches it (through [StartRun], against the stand-in): the book found
 * by search, Start on its detail opens chapter 1 in the reader, the chapter buttons and the
 * reader's contents move between chapters, a larger font saved in the display settings renders the
 * chapter larger, and search in the book lists a word of chapter 2 and opens that chapter; a word
 * that is nowhere shows the search's no-result message. The keyboard's action key searches too.
 * Continuing a book opens it where the account left it.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderTest : JobTest() {

    /** The page the reader shows for its current chapter. */
    private fun page(): String {
        val reader = run.stack.last().get() as TotriActivity
        val view = reader.getViewController<TotriViewController>().totriView.chapterNavigator.currentChapterView
        return shadowOf(view).lastLoadDataWithBaseURL.data
    }

    /** Signed in, the book found by search and opened in the reader. */
    private fun openTheBook() {
        run.signIn()
        step("tap:Action search")
        step("type:Search=machine learning")
        step("enter:Search")
        step("tap:Learning Machine Learning")
        step("tap:Start")
    }

    @Test
    fun readsMovesEnlargesAndSearchesTheBook() {
        openTheBook()
        assertTrue("A model learns when its predictions" in page())
        step("tap:Next chapter")
        assertTrue("Gradient descent nudges each weight" in page())
        step("tap:Previous chapter")
        assertTrue("A model learns when its predictions" in page())
        step("tap:Contents")
        step("tap:Layers of Neurons")
        assertTrue("A neural network stacks linear models" in page())

        step("tap:Display settings")
        step("slide:#seekbar_totri_customization_font_size=10")
        step("tap:Save")
        assertTrue(page(), "font-size: 24.0px" in page() && "A neural network stacks linear models" in page())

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

    /** The account read 40% of chapter 2: continuing the book opens that chapter and, once its page is laid out, scrolls to 40% of it. */
    @Test
    fun continuesTheBookAtTheLastReadPosition() {
        run.signIn()
        step("tap:Action search")
        step("type:Search=patterns")
        step("enter:Search")
        step("tap:Practical Python Patterns")
        step("tap:Sync offer")
        step("tap:Continuation")
        val reader = run.stack.last().get() as TotriActivity
        val view = reader.getViewController<TotriViewController>().totriView.chapterNavigator.currentChapterView
        assertTrue(page(), "Decorators at Work" in page())
        // What the page's script and the layout report on a device: the page loaded, the view measured, the page's height.
        view.onMarkupLoaded()
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        view.onContentSizeDetermined(10000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals((10000 * view.resources.displayMetrics.density * 0.4f).toInt(), view.scrollY)
    }

    @Test
    fun searchesTheBookFromTheKeyboardsAction() {
        openTheBook()
        step("tap:Search")
        step("type:Search in this book=learning rate")
        step("enter:Search in this book")
        shows("Row section: Fitting a Line")
    }
}
