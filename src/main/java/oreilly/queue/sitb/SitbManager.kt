/*
 * Searches inside one book on a CallbackOp and uses one of two strategies. Streaming books page
 * through the remote searchInsideBook service, LIMIT results per request. Other books search each
 * chapter URL locally with SitbChapterSearch. Results and progress go to the SitbListener as they
 * arrive. The anySuccessfulRequests and anyFailedRequests flags and statusMessage record what
 * happened for callers to inspect. Set the book and query before calling search(). isFetching
 * blocks overlapping searches and is cleared by the CallbackOp's last lambda. cancel stops the op
 * and every recorded call.
 */
package oreilly.queue.sitb

import android.content.Context
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.sitb.SitbChapterSearch
import oreilly.queue.sitb.data.domain.SitbResult
import oreilly.queue.sitb.data.domain.SitbResultSet
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.os.CallbackOp
import retrofit2.Call

/**
 * Page size for remote requests; a page this full triggers a request for the next page.
 */
private const val LIMIT = 50

class SitbManager(val context: Context) {

    var query: String? = null
    private var book: Book? = null
    private var page = 0
    var anySuccessfulRequests = false
    var anyFailedRequests = false
    var isCancelled = false
    private val calls = mutableListOf<Call<SitbResultSet>>()
    private var callbackOp: CallbackOp? = null
    var statusMessage = ""
    private var listener: SitbListener? = null
    var isFetching = false

    fun setListener(listener: SitbListener?) {
        this.listener = listener
    }

    fun getListener(): SitbListener? {
        return listener
    }

    /**
     * Clears only per-search state; query, book, listener and statusMessage carry over between
     * searches.
     */
    private fun reset() {
        page = 0
        anySuccessfulRequests = false
        anyFailedRequests = false
        isCancelled = false
        calls.clear()
        callbackOp = null
    }

    /**
     * Chapters are searched one after another. The progress counter i advances only for chapters
     * whose search finished, so with three chapters where the second throws, progress reports 1
     * and then 2.
     */
    private fun localSearch() {
        book?.let {
            var i = 0
            for (url in it.chapterUrls) {
                // Cancellation only takes effect between chapters, never in the middle of a
                // chapter search.
                if (isCancelled) {
                    return
                }
                try {
                    //c => chapter
                    val c = HtmlChapter()
                    c.apiUrl = url
                    book?.decorateSection(c)

                    query?.let {q ->

                        val search = SitbChapterSearch(c, q)
                        val data = search.search()

                        var chapterName: String
                        chapterName = if (Strings.validate(search.chapter.title)) {
                            context.resources.getString(R.string.sitb_searching_chapter_placeholder, search.chapter.title)
                        } else {
                            context.resources.getString(R.string.sitb_searching_chapter_untitled_placeholder)
                        }

                        listener?.onProgressChanged(++i, chapterName)
                        listener?.onAnyResult(data)
                        anySuccessfulRequests = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    anyFailedRequests = true
                    statusMessage = "We encountered an error searching: ${e.localizedMessage}"
                }
            }
        }
    }

    private fun postCancelAnalytics() {
        AnalyticsEvent.Builder()
                .addEventName("searchInBookCancelled")
                .addAttribute("searchInBookQuery", query)
                .addAttribute("searchInBookWasLocal", book?.isDownloaded)
                .addAttribute("searchInBookAllSections", true)
                .build()
                .recordEvent(context)
    }

    fun cancel(interrupt: Boolean) {
        callbackOp?.cancel(interrupt)
        // Cancelling a Retrofit call makes a blocked execute() throw, which streamingSearch
        // records as a failure.
        calls.forEach {
            it.cancel()
        }
        isCancelled = true
        statusMessage = context.resources.getString(R.string.sitb_cancelled)
        listener?.onCancel(context)
        postCancelAnalytics()
    }

    /**
     * Recurses once per full page. For example, 120 hits come back as pages 0, 1 and 2 with 50, 50
     * and 20 results, and the loop stops at 20. With exactly 50 hits, one more request returns an
     * empty page.
     */
    private fun streamingSearch() {
        book?.let {
            try {
                val call = QueueApplication.from(context)
                        .serviceStore
                        .searchService
                        .searchInsideBook(it.identifier, query, LIMIT, page, true)
                calls.add(call)
                val response = call.execute()

                if (response.isSuccessful) {
                    anySuccessfulRequests = true
                    // A successful response with a null body ends paging without marking a
                    // failure.
                    val results: List<SitbResult> = response.body()?.results ?: return

                    //notify the listener
                    listener?.onAnyResult(results)

                    //if we filled a page, we probably have more pages remaining.
                    if (results.size >= LIMIT) {
                        this@SitbManager.page = this@SitbManager.page + 1
                        streamingSearch()
                    }
                } else {
                    anyFailedRequests = true
                    statusMessage = context.resources.getString(R.string.sitb_error_parsing)
                }

            } catch (e: Exception) {
                anyFailedRequests = true
                statusMessage = context.resources.getString(R.string.sitb_error_server, e.localizedMessage)
            }
        }
    }

    fun search() {

        // A second search() while one is running is ignored rather than queued.
        if (isFetching) {
            return
        }

        isFetching = true

        reset()

        // A null book or a false isStreaming selects localSearch, which does nothing when the book
        // is null.
        val function = if (book?.isStreaming == true) this::streamingSearch else this::localSearch

        callbackOp = CallbackOp({ function.invoke() },
                { listener?.onSearchSuccess(context) },
                { listener?.onSearchFailure(context) },
                { isFetching = false })
        callbackOp?.start()
    }

    fun setBook(book: Book?) {
        this.book = book
    }

    fun getBook(): Book? {
        return book
    }


    /**
     * Implemented by the UI. onProgressChanged and onAnyResult fire from the search work as it
     * runs, and the remaining callbacks report the final outcome or a cancellation.
     */
    interface SitbListener {
        fun onProgressChanged(processed: Int, message: String)
        fun onAnyResult(results: List<SitbResult>)
        fun onSearchSuccess(context: Context)
        fun onSearchFailure(context: Context)
        fun onCancel(context: Context)
    }

}
