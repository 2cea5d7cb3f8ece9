/*
 * Runs a search inside one book and lists the matches. A confirmed query goes through
 * executeSearch, which empties the list, shows the spinner, asks the activity-scoped SitbViewModel
 * to search and records an analytics event. The view model then reports progress, status text,
 * errors, results and completion through LiveData, and each handler here only switches views on or
 * off. Tapping a row hands its SitbResult to the Listener. The book must be set before
 * onViewCreated, because it is passed to the view model there and its chapter count sets the
 * progress bar's maximum.
 */
package oreilly.queue.sitb

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentSitbBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.sitb.data.domain.SitbResult
import oreilly.queue.utils.Ui
import oreilly.queue.utils.UiContent

@AndroidEntryPoint
class SitbFragment : Hilt_SitbFragment() {
    /**
     * Null before onCreateView and after onDestroyView, which is why every use goes through safe
     * calls.
     */
    private val binding get() = _binding

    var book: Book? = null
    var chapterUrl: String? = null
    /**
     * Lives as long as the fragment, not its view, so onDestroyView empties it by hand.
     */
    val adapter = SitbAdapter()
    var listener: Listener? = null
    /**
     * Scoped to the activity, so the search state and currQuery outlast a recreated view.
     */
    private val sitbViewModel: SitbViewModel by activityViewModels()

    var query = ""
    private var _binding: FragmentSitbBinding? = null

    /**
     * Acts only when the clicked row's tag is an Int position and a listener is set; any other
     * click is ignored.
     */
    private val clickHandler: View.OnClickListener = View.OnClickListener { v ->
        val index = v.tag
        if (index is Int && listener != null) {
            val results = (binding?.recyclerViewSitbResults?.adapter as SitbAdapter).items
            val result = results[index]

            // An exception from the listener is shown in an oops dialog instead of ending the
            // click handler.
            try {
                listener!!.onResult(result)
            } catch (e: Exception) {
                QueueApplication.from(v.context).dialogProvider.showMessage(R.string.oops, e.message)
            }

            // Item-select analytics are posted only for a book that is not downloaded.
            if (!book?.isDownloaded!!) {
                // analytics positions start at 1, adapter positions at 0
                val position = index + 1
                // For example, tapping the third row gives index 2 and posts position 3.
                sitbViewModel.postItemSelectAnalytics(position)
            }
        }
    }

    private fun executeSearch(query: String) {
        binding?.apply {
            Ui.hideKeyboard(root)
            recyclerViewSitbResults.visibility = View.GONE
            textViewSitbResultsMessage.visibility = View.GONE
            progressBarSpinnerSitb.visibility = View.VISIBLE
        }
        // Results are appended as they arrive, so the list must start empty for each new search.
        adapter.items.clear()
        adapter.notifyDataSetChanged()

        sitbViewModel.search(requireContext(), book, query)

        postAnalytics()
    }

    /**
     * Some keyboards send IME_NULL twice for one enter key, as a down and then an up event. Only
     * the down event starts a search, so one press never queries twice. A soft keyboard's action
     * comes with no event and starts a search as well.
     */
    private val actionListener = TextView.OnEditorActionListener { v, actionId, event ->
        // the key-up that follows an enter key press is consumed without searching again
        if (event != null && event.action == KeyEvent.ACTION_UP && actionId == EditorInfo.IME_NULL) {
            return@OnEditorActionListener true
        }
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT) {
            if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                // Kept in the field so that postAnalytics reports the same term that was searched.
                query = binding?.editTextSitb?.text ?: ""

                // A query that Strings.validate rejects does not search and falls through to
                // return false.
                if (Strings.validate(query)) {
                    executeSearch(query)
                    return@OnEditorActionListener true
                }
            }
        }

        // False leaves any other action to the editor's default handling.
        false
    }

    private fun initializeSitbViewModel() {
        // Set before the observers attach, so any search that follows uses this book.
        sitbViewModel.book = book

        // These observers follow the view lifecycle, so they stop when the view is destroyed.
        sitbViewModel.isSearching.observe(
            viewLifecycleOwner
        ) { isSearching: Boolean -> updateSearchViews(isSearching) }

        sitbViewModel.statusMessage.observe(viewLifecycleOwner) { statusMessage: UiContent ->
            updateStatusMessage(
                statusMessage.asString(requireContext())
            )
        }

        sitbViewModel.hasError.observe(viewLifecycleOwner) { hasError: Boolean ->
            updateErrorViewVisibility(
                hasError
            )
        }

        // These two observers follow the view lifecycle as well.
        sitbViewModel.searchSuccessful.observe(viewLifecycleOwner) {
            onSuccessfulSearch()
        }

        sitbViewModel.progressBar.observe(viewLifecycleOwner) { processed: Int ->
            updateProgress(
                processed
            )
        }

        sitbViewModel.sitbResultsLiveData.observe(viewLifecycleOwner) { results: List<SitbResult> ->
            onSitbResultsChanged(
                results
            )
        }
    }

    private fun onSitbResultsChanged(results: List<SitbResult>) {
        // Appends rather than replaces, so emissions of 3 and then 2 results show 5 rows until the
        // next search clears them.
        adapter.items.addAll(results)
        adapter.notifyDataSetChanged()

        // The spinner stays up until at least one result has arrived.
        if (adapter.items.size > 0) {
            binding?.progressBarSpinnerSitb?.visibility = View.GONE
            binding?.recyclerViewSitbResults?.visibility = View.VISIBLE
        }
    }

    /**
     * Completion hides the cancel link and the chapter progress, then shows the results list or,
     * when nothing matched, the message.
     */
    private fun onSuccessfulSearch() {
        binding?.textViewSitbSearchCancel?.visibility = View.GONE
        binding?.progressBarDeterminateSitb?.visibility = View.GONE
        if (adapter.items.isNotEmpty()) {
            binding?.textViewSitbResultsMessage?.visibility = View.GONE
            binding?.recyclerViewSitbResults?.visibility = View.VISIBLE
        } else {
            binding?.textViewSitbResultsMessage?.visibility = View.VISIBLE
        }
    }

    private fun postAnalytics() {
        AnalyticsEvent.Builder()
            .addEventName("search")
            .addAttribute("search_term", query)
            .addAttribute("search_type", "inside_the_book")
            .build()
            .recordFirebaseEvent(context)
    }

    /**
     * The message view is shown whether or not there is an error; only the list depends on the
     * flag.
     */
    private fun updateErrorViewVisibility(hasError: Boolean) {
        binding?.recyclerViewSitbResults?.visibility = if (hasError) View.GONE else View.VISIBLE
        binding?.textViewSitbResultsMessage?.visibility = View.VISIBLE
    }

    /**
     * The bar appears on the first update. Its value is compared with the chapter count, so 6 of
     * 12 chapters fills half of it.
     */
    private fun updateProgress(processed: Int) {
        binding?.progressBarDeterminateSitb?.apply {
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
            }
        }
        binding?.progressBarDeterminateSitb?.progress = processed
    }

    /**
     * Ending a search shows the list and hides the spinner even when it is empty;
     * onSuccessfulSearch then adds the message.
     */
    private fun updateSearchViews(searching: Boolean) {
        if (searching) {
            binding?.apply {
                progressBarSpinnerSitb.visibility = View.VISIBLE
                linearLayoutSitbStatus.visibility = View.VISIBLE
                textViewSitbSearchCancel.visibility = View.VISIBLE
                textViewSitbStatus.visibility = View.VISIBLE
                textViewSitbStatus.text = getString(R.string.sitb_searching_progress)
            }
        } else {
            binding?.recyclerViewSitbResults?.visibility = View.VISIBLE
            binding?.progressBarSpinnerSitb?.visibility = View.GONE
        }
    }

    private fun updateStatusMessage(statusMessage: String) {
        binding?.textViewSitbStatus?.visibility = View.VISIBLE
        binding?.textViewSitbStatus?.text = statusMessage
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSitbBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a recreated view would show the old rows and new results would be appended
        // after them.
        adapter.items.clear()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // With no rows, the results message is shown in place of an empty list.
        binding?.textViewSitbResultsMessage?.visibility = if (adapter.items.isEmpty()) View.VISIBLE else View.GONE
        // Puts the view model's last query back into the field after the view is recreated.
        binding?.editTextSitb?.setText(sitbViewModel.currQuery ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment does not close itself; the listener decides how to dismiss it.
        binding?.toolbarSitb?.setNavigationOnClickListener { listener?.onDismiss(this) }
        binding?.editTextSitb?.editText?.setOnEditorActionListener(actionListener)
        adapter.clickListener = clickHandler
        binding?.recyclerViewSitbResults?.adapter = adapter
        binding?.recyclerViewSitbResults?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // Runs after the adapter is attached, so results that arrive at once have a list to fill.
        initializeSitbViewModel()
        binding?.textViewSitbSearchCancel?.setOnClickListener {
            sitbViewModel.cancel(
                requireContext()
            )
        }
        // One step per chapter URL, or 0 when the book or its URL list is null.
        binding?.progressBarDeterminateSitb?.max = book?.chapterUrls?.size ?: 0
    }

    /**
     * Implemented by the host, which opens a chosen result and removes this fragment.
     */
    interface Listener {
        fun onResult(result: SitbResult)
        fun onDismiss(fragment: SitbFragment)
    }
}
