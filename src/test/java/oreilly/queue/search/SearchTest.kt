package oreilly.queue.search

import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import oreilly.queue.ContentNavigationActivity
import oreilly.queue.search.kotlin.SearchResultAdapter
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Search as the user reaches it (through [StartRun], against the stand-in platform server): the
 * main screen's search action opens it, typing suggests titles, the keyboard's search action lists
 * the matching titles, a format filter narrows them, a suggestion runs its search, a query
 * matching nothing shows the count of no results, and clearing the query clears its suggestions.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest : JobTest() {

    private fun top() = run.stack.last().get()

    private fun results(): List<String> =
        (top().findViewById<RecyclerView>(R.id.search_result_recycler_view).adapter as SearchResultAdapter)
            .snapshot().items.map { it.contentElement.title.orEmpty() }

    private fun suggestions() = top().findViewById<RecyclerView>(R.id.search_suggestion_result_recycler_view).adapter!!.itemCount

    private fun count() = top().findViewById<android.widget.TextView>(R.id.textViewCount).text.toString()

    @Test
    fun searchesFiltersAndSuggests() {
        run.signIn()
        assertTrue(top() is ContentNavigationActivity)

        step("tap:Action search")
        step("type:Search=python")
        assertTrue(run.texts().toString(), run.texts().any { "Practical Python Patterns" in it })

        step("enter:Search")
        val python = listOf("Practical Python Patterns", "Python for Data Wrangling", "Python in Five Weeks",
            "Start Here: Python", "Learning Machine Learning", "Pipelines That Last")
        assertEquals(python.sorted(), results().sorted())
        assertEquals("6 results", count())

        step("tap:Chip formats")
        step("tap:Content type book (4)")
        step("tap:Show results")
        assertEquals(listOf("Practical Python Patterns", "Python for Data Wrangling", "Learning Machine Learning",
            "Pipelines That Last").sorted(), results().sorted())

        step("type:Search=wrangl")
        step("tap:Python for Data Wrangling")
        assertEquals(listOf("Python for Data Wrangling"), results())

        step("type:Search=nothing-like-this")
        step("enter:Search")
        assertEquals(emptyList<String>(), results())
        assertEquals("0 results", count())

        // Clearing the query leaves none of the last query's suggestions.
        step("type:Search=wrangl")
        assertTrue(suggestions() > 0)
        step("type:Search=")
        assertEquals(0, suggestions())
    }
}
