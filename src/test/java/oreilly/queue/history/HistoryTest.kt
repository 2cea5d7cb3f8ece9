package oreilly.queue.history

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import oreilly.queue.annotations.presentation.view.AnnotationsFragment
import oreilly.queue.content.kotlin.ui.WorkDetailFragment
import oreilly.queue.history.presentation.HistoryAdapter
import oreilly.queue.start.StartRun
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * History and highlights as the user reaches them (through [StartRun], against the stand-in
 * server): signed in, "Your O'Reilly" opens the history, which lists the account's titles newest
 * first, and opens one; its highlights section lists the
 * highlights of two books, and a highlight deleted there and a note edited there reach the server
 * (the screen's refresh then lists what the server holds).
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    private val run = StartRun()

    private fun step(step: String) = run.perform(step).also { run.follow() }

    private fun shown(text: String) = run.texts().any { text in it }

    private fun fragments(): List<Fragment> = (run.stack.last().get() as FragmentActivity).supportFragmentManager
        .fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    private fun historyTitles(): List<String> {
        val adapter = run.stack.last().get().findViewById<RecyclerView>(R.id.recyclerview_history).adapter as HistoryAdapter
        return (0 until adapter.itemCount).map { adapter.getContentElement(it).title }
    }

    private fun highlights() = fragments().filterIsInstance<AnnotationsFragment>().single().annotationsAdapter.filteredItems

    @Test
    fun listsHistoryAndEditsHighlights() {
        run.launch(run.startIntent(""))
        run.follow()
        listOf(
            "type:#auth_orm_edit_text_credentials=reader@example.com", "tap:#loadingButtonActionButton",
            "type:#input_password=reading-is-fun", "tap:#loadingButtonActionButton", "tap:Your O'Reilly",
            "tap:#recent_activity_pager_container",
        ).forEach(::step)

        // The screen shows the first rows; the list holds all of them, newest first.
        assertEquals(
            listOf("Cloud Native Foundations", "Practical Python Patterns", "Machine Learning Crash Course",
                "The Quiet Team Lead (Audiobook)", "Python for Data Wrangling"),
            historyTitles()
        )
        step("tap:Cloud Native Foundations")
        assertTrue(fragments().any { it is WorkDetailFragment })

        step("back")
        step("back")
        step("tap:#highlights_container")
        assertEquals(
            listOf("Cloud Native Foundations" to "Load is shared betwe", "Practical Python Patterns" to "A generator function",
                "Practical Python Patterns" to "Keep each class smal"),
            highlights().map { it.epubTitle to it.quote.take(20) }
        )

        // Delete the newest highlight, give the next one a note; then refresh from the server.
        step("tap:Delete highlight")
        step("tap:Edit note")
        step("type:#edittext_annotation_note=Ask the platform team")
        step("tap:Save note")
        fragments().filterIsInstance<AnnotationsFragment>().single().refresh()
        run.follow()
        assertEquals(listOf("A generator function" to "Ask the platform team", "Keep each class smal" to "Quote this in the team guide."),
            highlights().map { it.quote.take(20) to it.text })
        assertTrue(run.texts().toString(), shown("Ask the platform team"))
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
