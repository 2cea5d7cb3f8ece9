/*
 * Two cases drive the history and highlights screens and read their lists from the adapters, not
 * from the visible rows, because only the first rows are laid out. fragments gathers the top
 * activity's fragments plus their direct children, so nested detail and highlights fragments can
 * be found. The first case signs in by typing credentials, reads the history, and opens a title's
 * reader. It then hands a selection to the page's JavaScript bridge, edits highlights, and
 * refreshes from the server. The second case sorts the history by title and resets the sort.
 */
package oreilly.queue.history

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import oreilly.queue.annotations.presentation.view.AnnotationsFragment
import oreilly.queue.content.kotlin.ui.WorkDetailFragment
import oreilly.queue.history.presentation.HistoryAdapter
import kotlinx.coroutines.runBlocking
import oreilly.queue.annotations.ChapterAnnotationManager
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import oreilly.queue.totri.TotriActivity
import oreilly.queue.totri.TotriViewController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * History and highlights as the user reaches them (through [StartRun], against the stand-in
 * server): signed in, "Your O'Reilly" opens the history, which lists the account's titles newest
 * first; a row opens its title, whose reader sends a highlight made there; the highlights screen
 * lists it with those of two other books, and a highlight deleted and a note edited there reach the
 * server (the screen's refresh lists what the server holds).
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTest : JobTest() {

    /**
     * Matches any shown text that contains the given text, not only whole texts.
     */
    private fun shown(text: String) = run.texts().any { text in it }

    /**
     * Only one level of child fragments is searched; a fragment nested deeper is not found.
     */
    private fun fragments(): List<Fragment> = (run.stack.last().get() as FragmentActivity).supportFragmentManager
        .fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    private fun historyTitles(): List<String> {
        val adapter = run.stack.last().get().findViewById<RecyclerView>(R.id.recyclerview_history).adapter as HistoryAdapter
        // Titles come from the adapter by position, so rows that are not laid out on screen are
        // included.
        return (0 until adapter.itemCount).map { adapter.getContentElement(it).title }
    }

    /**
     * single fails if the highlights screen is missing or appears twice.
     */
    private fun highlights() = fragments().filterIsInstance<AnnotationsFragment>().single().annotationsAdapter.filteredItems

    @Test
    fun listsHistoryAndEditsHighlights() {
        // The app is started with an empty link and signed into by typing the email and password,
        // instead of through run.signIn.
        run.launch(run.startIntent(""))
        run.follow()
        listOf(
            "type:#auth_orm_edit_text_credentials=reader@example.com", "tap:#loadingButtonActionButton",
            "type:#input_password=reading-is-fun", "tap:#loadingButtonActionButton", "tap:Your O'Reilly",
            "tap:Recent activity",
        ).forEach(::step)

        // The screen shows the first rows; the list holds all of them, newest first.
        assertEquals(
            listOf("Cloud Native Foundations", "Practical Python Patterns", "Machine Learning Crash Course",
                "The Quiet Team Lead (Audiobook)", "Python for Data Wrangling"),
            historyTitles()
        )
        // A history row opens its title; reading it, the user highlights a sentence (the chapter page's
        // script hands the selection to the app's bridge), which is sent to the server.
        step("tap:Python for Data Wrangling")
        assertTrue(fragments().any { it is WorkDetailFragment })
        step("tap:#button_view")
        val page = (run.stack.last().get() as TotriActivity).getViewController<TotriViewController>()
            .totriView.chapterNavigator.currentChapterView
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("Reading Messy Files"))
        // The bridge is the object the page registered under "AnnotationsInterface"; calling it
        // directly does what the page's script would.
        val bridge = shadowOf(page).getJavascriptInterface("AnnotationsInterface") as ChapterAnnotationManager
        // The JSON holds an identifier, the quote and its range; endOffset 23 is the quote's
        // length: "Read the raw text first" is 4+1+3+1+3+1+4+1+5 = 23 characters.
        val selection = """{"identifier": "c0ffee00-0000-4000-8000-000000000001", "quote": "Read the raw text first",""" +
            """ "range": {"start": "/2/6", "end": "/2/6", "startOffset": 0, "endOffset": 23}}"""
        // join waits for the send that the bridge starts, so the server holds the highlight before
        // any screen lists it.
        runBlocking { bridge.onAnnotationCreated(selection).join() }
        run.follow()

        // The highlights list what the server holds (after the screen's refresh): the new one and the
        // seeded ones of two other books.
        listOf("back", "back", "back", "tap:Highlights").forEach(::step)
        val screen = fragments().filterIsInstance<AnnotationsFragment>().single()
        // refresh is called directly and run.follow after it, so the list reflects what the server
        // holds now.
        screen.refresh()
        run.follow()
        assertEquals(
            listOf("Python for Data Wrangling" to "Read the raw text fi", "Cloud Native Foundations" to "Load is shared betwe",
                "Practical Python Patterns" to "A generator function", "Practical Python Patterns" to "Keep each class smal"),
            highlights().map { it.epubTitle to it.quote.take(20) }
        )

        // Delete the newest highlight, give the next one a note; the server keeps both changes.
        step("tap:Delete highlight")
        step("tap:Edit note")
        step("type:#edittext_annotation_note=Ask the platform team")
        step("tap:Save note")
        screen.refresh()
        run.follow()
        // The third highlight's note came from the server already; the second has no note, so its
        // text is empty.
        assertEquals(listOf("Load is shared betwe" to "Ask the platform team", "A generator function" to "",
            "Keep each class smal" to "Quote this in the team guide."), highlights().map { it.quote.take(20) to it.text })
        // The edited note must also appear on screen, not only in the adapter.
        assertTrue(run.texts().toString(), shown("Ask the platform team"))
    }

    @Test
    fun resetSortGivesBackNewestFirst() {
        run.signIn()
        listOf("tap:Your O'Reilly", "tap:Recent activity").forEach(::step)
        val newestFirst = listOf("Cloud Native Foundations", "Practical Python Patterns", "Machine Learning Crash Course",
            "The Quiet Team Lead (Audiobook)", "Python for Data Wrangling")
        assertEquals(newestFirst, historyTitles())

        // Sort by title: its label is the sort dialog's title too, so the user's tap is on its row, the second.
        listOf("tap:#menuImageButton", "tap:Sort by").forEach(::step)
        // The dialog's rows are a ListView; performItemClick with a row's view, position and id
        // acts as the user's tap on that row.
        val rows = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1))
        listOf("tap:Accept", "tap:#filter_view_apply_button").forEach(::step)
        // Sorting by title must match Kotlin's natural String order of the same five titles.
        assertEquals(newestFirst.sorted(), historyTitles())

        // The sort's reset, accepted, gives back the default order.
        listOf("tap:#menuImageButton", "tap:Sort by", "tap:Filters reset", "tap:Accept", "tap:#filter_view_apply_button")
            .forEach(::step)
        // After the reset, the order is again the one first shown.
        assertEquals(newestFirst, historyTitles())
    }
}
