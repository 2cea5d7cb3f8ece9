/*
 * Runs a search inside one book. A submitted query clears the old results and asks a
 * SitbViewModel, scoped to the hosting FragmentActivity, to search the current book. The view
 * model's LiveData (searching flag, status text, error flag, progress, completion and result
 * batches) then drives the spinner, the determinate bar, the status row, the message and the
 * result list. Batches are appended, so the list is emptied only when a new search starts. Tapping
 * a result hands it to the Listener and records analytics.
 */
package oreilly.queue.sitb

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.R

import oreilly.queue.QueueApplication
import oreilly.queue.QueueViewController
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.binding.spatula.BindView
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.sitb.data.domain.SitbResult
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.utils.Ui
import oreilly.queue.utils.activity
import oreilly.queue.utils.getResources
import oreilly.queue.widget.OrmTextInputLayout

class SitbViewController : QueueViewController() {
    /**
     * Callbacks to the host: onDismiss comes from the toolbar's navigation button, and onResult
     * comes from tapping a row.
     */
    interface Listener {
        fun onDismiss(controller: SitbViewController)
        fun onResult(result: SitbResult)
    }

    /**
     * Every view access below uses a safe call, so code that runs while a view is unset does
     * nothing to that view.
     */
    @BindView(R.id.editTextSitb)                private var editTextSitb: OrmTextInputLayout? = null
    @BindView(R.id.linearLayoutSitbStatus)      private var linearLayoutSitbStatus: LinearLayout? = null
    @BindView(R.id.progressBarDeterminateSitb)  private var progressBarDeterminateSitb: ProgressBar? = null
    @BindView(R.id.progressBarSpinnerSitb)      private var progressBarSpinnerSitb: ProgressBar? = null
    @BindView(R.id.recyclerViewSitbResults)     private var recyclerViewSitbResults: RecyclerView? = null
    @BindView(R.id.textViewSitbResultsMessage)  private var textViewSitbResultsMessage: TextView? = null
    @BindView(R.id.textViewSitbSearchCancel)    private var textViewSitbSearchCancel: TextView? = null
    @BindView(R.id.textViewSitbStatus)          private var textViewSitbStatus: TextView? = null
    @BindView(R.id.toolbarSitb)                 private var toolbarSitb: Toolbar? = null

    var book: Book? = null
    var chapterUrl: String? = null
    var listener: Listener? = null
    var sitbViewModel: SitbViewModel? = null
    /**
     * The activity the LiveData observers were last registered on, so repeated appearances on the
     * same activity don't stack duplicate observers.
     */
    private var observersOwner: FragmentActivity? = null

    /**
     * Items build up across result emissions and are cleared only in executeSearch.
     */
    val adapter = SitbAdapter()
    /**
     * The last submitted query, kept for the search and selection analytics.
     */
    var query = ""
    /**
     * A row's tag holds its Int position in the adapter, and views without an Int tag are ignored.
     * Nothing happens without a listener.
     */
    private val clickHandler = View.OnClickListener { view ->
        if (view.tag is Int) {
            if (listener != null) {
                val items = (recyclerViewSitbResults?.adapter as SitbAdapter).items
                val result = items[view.tag as Int]
                // If the listener throws, its message is shown in a dialog and the analytics below
                // are still recorded.
                try {
                    listener!!.onResult(result)
                } catch (e: Exception) {
                    QueueApplication.from(view.context)
                        .dialogProvider.showMessage(R.string.oops, e.message)
                }

                val index = view.tag as Int
                AnalyticsEvent.Builder()
                    .addEventName("searchInBookResultViewed")
                    .addAttribute("searchInBookResultIndex", index)
                    .addAttribute("searchInBookWasLocal", book?.isDownloaded)
                    .addAttribute("searchInBookAllSections", true)
                    .build()
                    .recordEvent(activity)

                // Selection analytics go out only for a book that isn't downloaded. The position
                // is made one-based, so tag 0 is sent as 1.
                if (!book?.isDownloaded!!) {
                    AnalyticsHelper.sendSearchSelectionAnalytics(
                        activity, "title", query, index + 1,
                        false, null, book
                    )
                }
            }
        }
    }

    override fun createUi(context: Context): View {
        // Inflated with no parent; the returned view is the controller's whole UI.
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_sitb, null)
    }

    /**
     * Wires navigation, the keyboard action and the result list once the UI exists. The clicks go
     * to clickHandler through the adapter.
     */
    override fun uiCreated(savedInstanceState: Bundle?) {
        super.uiCreated(savedInstanceState)
        toolbarSitb?.setNavigationOnClickListener {
            listener?.onDismiss(this)
        }
        editTextSitb?.editText?.setOnEditorActionListener { view, actionId, event ->
            handleEditorAction(view, actionId, event)
        }
        adapter.clickListener = clickHandler
        recyclerViewSitbResults?.adapter = adapter
        recyclerViewSitbResults?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }

    /**
     * The view model is fetched and given the book on every appearance. The determinate bar's
     * maximum is the book's chapter URL count, or 0 when the book or list is null.
     */
    override fun onUiAppear() {
        super.onUiAppear()
        initializeSitbViewModel()
        textViewSitbSearchCancel?.setOnClickListener {
            sitbViewModel?.cancel(activity)
        }
        progressBarDeterminateSitb?.apply {
            max = book?.chapterUrls?.size ?: 0
        }
    }

    /**
     * Decides whether a keyboard action starts a search. A key-up with actionId 0 is consumed
     * without searching, so a hardware Enter searches on its down event and the up event doesn't
     * fire a second search. ActionIds other than 0 and 5 fall through with false for the editor to
     * handle.
     */
    private fun handleEditorAction(view: View, actionId: Int, event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_UP) {
            if (actionId == 0) {
                return true
            }
        }
        if (actionId != 0 && actionId != 5) {
            return false
        }

        // A soft-keyboard action arrives with a null event and starts a search; for a key event,
        // only ACTION_DOWN does.
        if (event == null || event.action == KeyEvent.ACTION_DOWN) {
            // The query is stored before it is checked. A search runs only when Strings.validate
            // accepts it; otherwise false is returned.
            query = editTextSitb?.text.toString()
            return if (Strings.validate(query)) {
                executeSearch(query)
                true
            } else {
                false
            }
        }
        return false
    }

    /**
     * The adapter is emptied first because onSitbResultsChanged appends and never replaces. Any
     * running search is cancelled before the new one starts.
     */
    private fun executeSearch(query: String) {
        // reset the view
        Ui.hideKeyboard(view)
        recyclerViewSitbResults?.visibility = View.GONE
        textViewSitbResultsMessage?.visibility = View.GONE
        progressBarSpinnerSitb?.visibility = View.VISIBLE
        adapter.items.clear()
        adapter.notifyDataSetChanged()

        // fire the search
        sitbViewModel?.cancel(activity)
        sitbViewModel?.search(activity, book, query)

        // record the event
        postAnalytics()
    }

    private fun initializeSitbViewModel() {
        // ViewModelProvider keyed on the activity gives back the same SitbViewModel for that
        // activity, so the book is reassigned on each call.
        val activity = (activity as FragmentActivity)
        sitbViewModel = ViewModelProvider(activity).get(SitbViewModel::class.java)
        sitbViewModel?.let { viewModel ->
            viewModel.book = book
            // Observers are tied to the activity's lifecycle. Registering them again on the same
            // activity would deliver each change twice, for example doubling appended results.
            if (observersOwner === activity) return
            observersOwner = activity
            viewModel.isSearching.observe(activity, androidx.lifecycle.Observer { isSearching ->
                updateSearchViews(isSearching!!)
            })
            viewModel.statusMessage.observe(activity, androidx.lifecycle.Observer { statusMessage ->
                updateStatusMessage(statusMessage!!.asString(activity))
            })
            viewModel.hasError.observe(activity, androidx.lifecycle.Observer { hasError ->
                updateErrorViewVisibility(hasError!!)
            })
            viewModel.searchSuccessful.observe(activity, androidx.lifecycle.Observer {
                onSuccessfulSearch()
            })
            viewModel.progressBar.observe(activity, androidx.lifecycle.Observer { progress ->
                updateProgress(progress!!)
            })
            viewModel.sitbResultsLiveData.observe(activity, androidx.lifecycle.Observer { results ->
                onSitbResultsChanged(results!!)
            })
        }
    }

    /**
     * Appends each batch. For example, emissions of 3 and then 2 results leave 5 rows. The spinner
     * swaps for the list once any row exists.
     */
    private fun onSitbResultsChanged(results: List<SitbResult>) {
        adapter.items.addAll(results)
        adapter.notifyDataSetChanged()
        if (adapter.items.size > 0) {
            progressBarSpinnerSitb?.visibility = View.GONE
            recyclerViewSitbResults?.visibility = View.VISIBLE
        }
    }

    /**
     * On completion the cancel control and the determinate bar are hidden. The "no results"
     * message is shown only if nothing was appended.
     */
    private fun onSuccessfulSearch() {
        textViewSitbSearchCancel?.visibility = View.GONE
        progressBarDeterminateSitb?.visibility = View.GONE
        if (adapter.items.isNotEmpty()) {
            textViewSitbResultsMessage?.visibility = View.GONE
            recyclerViewSitbResults?.visibility = View.VISIBLE
        } else {
            textViewSitbResultsMessage?.visibility = View.VISIBLE
        }
    }

    /**
     * Records the query twice: once as a search-inside-book event and once as a generic Firebase
     * "search" event.
     */
    private fun postAnalytics() {
        val activity = (activity as FragmentActivity)
        AnalyticsEvent.Builder()
            .addEventName("searchInBookPerformed")
            .addAttribute("searchInBookQuery", query)
            .addAttribute("searchInBookWasLocal", book?.isDownloaded)
            .addAttribute("searchInBookAllSections", true)
            .build()
            .recordEvent(activity)

        AnalyticsEvent.Builder()
            .addEventName("search")
            .addAttribute("search_term", query)
            .addAttribute("search_type", "inside_the_book")
            .build()
            .recordFirebaseEvent(activity)
    }

    /**
     * The message view is shown in both cases, and an error also hides the list.
     */
    private fun updateErrorViewVisibility(hasError: Boolean) {
        when (hasError) {
            true -> {
                recyclerViewSitbResults?.visibility = View.GONE
            }
            false -> {
                recyclerViewSitbResults?.visibility = View.VISIBLE
            }
        }
        textViewSitbResultsMessage?.visibility = View.VISIBLE
    }

    private fun updateProgress(progress: Int) {
        // The determinate bar becomes visible on the first progress value after onSuccessfulSearch
        // hid it.
        if (progressBarDeterminateSitb != null && progressBarDeterminateSitb!!.visibility == View.GONE) {
            progressBarDeterminateSitb?.visibility = View.VISIBLE
        }
        progressBarDeterminateSitb?.progress = progress
    }

    /**
     * When searching stops, the list is made visible even if it is empty and the spinner is
     * hidden. The status row and cancel control stay as they are.
     */
    private fun updateSearchViews(isSearching: Boolean) {
        when (isSearching) {
            true -> {
                progressBarSpinnerSitb?.visibility = View.VISIBLE
                linearLayoutSitbStatus?.visibility = View.VISIBLE
                textViewSitbSearchCancel?.visibility = View.VISIBLE
                textViewSitbStatus?.visibility = View.VISIBLE
                textViewSitbStatus?.text = getResources().getString(R.string.sitb_searching_progress)
            }
            false -> {
                recyclerViewSitbResults?.visibility = View.VISIBLE
                progressBarSpinnerSitb?.visibility = View.GONE
            }
        }
    }

    /**
     * Any status update forces the status text visible and replaces the "searching" text set in
     * updateSearchViews.
     */
    private fun updateStatusMessage(status: String) {
        textViewSitbStatus?.visibility = View.VISIBLE
        textViewSitbStatus?.text = status
    }
}
