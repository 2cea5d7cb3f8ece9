/*
 * Shows the user's content history in a list with text search, a slide-in filter panel and a
 * banner that appears while filters are applied, all fed by HistoryViewModel LiveData.
 * onCreateView wires the toolbar, menu, search listener, swipe refresh, banner and three local
 * broadcast receivers, then builds the adapter before the view model, so emitted lists reach an
 * existing adapter. Search text and filter choices both write into the view model's
 * contentElementsFilterQuery, reset the adapter to the full history and then apply the query.
 * After each such change the identifier-to-position map is rebuilt, so download broadcasts can
 * refresh single rows. Receivers are unregistered and the binding cleared in onDestroyView.
 */
package oreilly.queue.history

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentHistoryBinding

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass

import oreilly.queue.QueueApplication
import oreilly.queue.QueueViewModelFactory
import oreilly.queue.controller.ViewController
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.filters.FilterQuery
import oreilly.queue.data.entities.history.ContentElementsFilterQuery
import oreilly.queue.filters.FilterViewController
import oreilly.queue.logging.AppLogger
import oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemFragment
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog
import oreilly.queue.utils.Ui
import oreilly.queue.view.Views
import oreilly.queue.widget.BannerView
import oreilly.queue.widget.OrmTextInputLayout

/**
 * Implements HistoryAdapter.ClickListener so row actions for playlists are handled here.
 */
class HistoryFragment : Fragment(), HistoryAdapter.ClickListener {

    private var _binding: FragmentHistoryBinding? = null
    /**
     * Throws if used while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until initializeViewModel runs, and refresh uses that null to decide between
     * creating the view model and asking it to reload.
     */
    private var historyViewModel: HistoryViewModel? = null

    /**
     * Set in onCreateView, checkOnlineStatusAndUpdateUi and the connectivity receiver, and only
     * read to pick the error text.
     */
    private var offline: Boolean = false

    private var historyAdapter: HistoryAdapter? = null
    /**
     * Maps an item identifier to its adapter position. With identifiers a, b, a at positions 0, 1,
     * 2, the map ends up with a→2 and b→1, because a later position overwrites an earlier one.
     */
    private val mIndexedIdentifierMap = LinkedHashMap<String, Int>()

    /**
     * Re-read on every access. For example, offline = true gives the no-connection text, otherwise
     * the generic history loading error.
     */
    private val errorMessage: String
        get() = getString(if (offline) R.string.error_server_no_connection else R.string.history_loading_error)

    private var filterViewController: FilterViewController? = null

    /**
     * Creates the controller lazily, and on every call reloads the query's originalResults from
     * the current history (an empty list if none) and pushes the query into it. Returns null when
     * creation threw one of the two caught exceptions; showFilterView then shows a toast.
     */
    private fun getFilterViewController(): FilterViewController? {
        if (filterViewController == null) {
            try {
                // The nullable cast leaves the field null if the factory returns null, so the
                // listener is then never set.
                filterViewController = ViewController.Factory(activity).create(ContentElementsFilterViewController::class.java, null) as FilterViewController?
                filterViewController?.setListener(filterViewListener)
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        historyViewModel?.contentElementsFilterQuery?.let { query ->
            query.originalResults = historyViewModel?.getHistory()?.value ?: emptyList()
        }
        filterViewController?.updateFilterQuery(historyViewModel?.contentElementsFilterQuery)
        return filterViewController
    }

    private val onClickListener = View.OnClickListener {
        // Listen for clicks on the filter icon
        showFilterView()
    }

    /**
     * Whether the view model currently reports a loading error
     */
    private val isInError: Boolean
        get() = historyViewModel?.hasError?.value ?: false

    /**
     * Reacts to connectivity broadcasts by re-checking the network state and, when the offline
     * flag flips, forcing a hard refresh and updating the error text.
     */
    private val connectionChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            checkOnlineStatusAndUpdateUi()
            // Returns without reading the network state when the fragment has no activity; the
            // first call has already run by then.
            val application: QueueApplication = QueueApplication.from(activity ?: return)
            // The !! throws if the application has no networkState.
            val b = application.networkState?.hasConnection()!!
            val isOffline = !b
            if (offline != isOffline) {
                // Only react when the connectivity state actually changed
                offline = isOffline
                refresh(true)
                binding.listerrorview.setErrorMessage(errorMessage)
            }
        }
    }

    /**
     * Reads connectivity through the application instance rather than the fragment's activity, so
     * it does not depend on the fragment being attached.
     */
    private fun checkOnlineStatusAndUpdateUi() {
        val applicationContext = QueueApplication.getInstance().applicationContext

        val b = QueueApplication.from(applicationContext).networkState?.hasConnection()!!
        offline = !b

        // The hard flag follows connectivity: connected gives refresh(true), offline gives
        // refresh(false).
        refresh(b)
        // The error view text is only replaced while the view model reports an error.
        if (isInError) {
            binding.listerrorview.setErrorMessage(errorMessage)
        }
    }

    /**
     * If the downloads state changes, then potentially the formats available and/or the actions available for any given item have changed.
     */
    private val mDownloadsModifiedReceiver = object : BroadcastReceiver() {
        // No row is updated if the extra is missing or the identifier is not currently in the
        // list.
        override fun onReceive(context: Context?, intent: Intent) {
            val identifier = intent.getStringExtra("EXTRA_IDENTIFIER")
            notifyAdapterUpdateByIdentifier(identifier)
        }
    }

    private val mDownloadsProgressReceiver = object : BroadcastReceiver() {
        // Same handling as the status-change receiver, with an added debug log.
        override fun onReceive(context: Context?, intent: Intent) {
            AppLogger.d("3606", "DOWNLOAD STATE CHANGED")
            val identifier = intent.getStringExtra("EXTRA_IDENTIFIER")
            notifyAdapterUpdateByIdentifier(identifier)
        }
    }

    private val filterViewListener = object : FilterViewController.Listener {
        override fun onError() {
            //don't care.
        }

        // Only ContentElementsFilterQuery results are applied; any other query type is ignored.
        override fun onFilterSelected(query: FilterQuery?, filterType: FilterViewController.FilterType?) {
            if (query is ContentElementsFilterQuery) {
                historyViewModel?.setContentElementsFilterQuery(query)
                // If there is an existing adapter, do the filter right away against its items
                historyAdapter?.let { adapter ->
                    adapter.setItemsAndNotify(historyViewModel?.getHistory()?.value ?: emptyList())
                    // The adapter is first reset to the full history so the filter narrows the
                    // complete list, not the previous filtered one.
                    adapter.setContentElementsFilterQuery(query)
                    // Positions change after filtering, so the identifier map must be rebuilt
                    // before any download broadcast uses it.
                    updateIndexedIdentifierMap(adapter)
                    binding.supportSearchviewHistory.setCount(adapter.getItemCount())
                    // If the filters wiped out all the items, refresh again
                    if (adapter.getItemCount() <= 0) {
                        // A soft refresh of the view model runs when the filter leaves no items.
                        historyViewModel?.refresh(false)
                    }
                }
                updateFilterBannerDisplay(query)
            }
        }

        override fun onDismissView() {
            hideFilterView()
        }
    }

    private val mSearchViewListener = object : OrmTextInputLayout.Listener {
        // Clears the search field and the query's search text, then re-applies the query and
        // rebuilds the position map.
        override fun onEndIconTapped() {
            binding.searchviewHistory.text = ""

            historyViewModel?.apply {
                contentElementsFilterQuery.searchQuery = ""
                historyAdapter?.setContentElementsFilterQuery(contentElementsFilterQuery)
                historyAdapter?.let { updateIndexedIdentifierMap(it) }
            }
        }

        override fun onSearchViewFocusChange(v: View, hasFocus: Boolean) {
            //not currently applicable
        }

        // Follows the same reset-then-filter order as onFilterSelected, so each keystroke filters
        // the full history rather than the previous result.
        override fun onSearchQueryChanged(searchQuery: CharSequence) {
            historyViewModel?.apply {
                // Filter the history items by the search query if the adapter exists
                historyAdapter?.setItemsAndNotify(getHistory().value ?: emptyList())
                contentElementsFilterQuery.searchQuery = searchQuery.toString()
                historyAdapter?.setContentElementsFilterQuery(contentElementsFilterQuery)
                historyAdapter?.let { updateIndexedIdentifierMap(it) }
                // The !! throws if the adapter has not been created yet.
                binding.supportSearchviewHistory.setCount(historyAdapter!!.getItemCount())
            }
        }

        // Runs after each query change so the banner reflects whether filters are still applied.
        override fun afterSearchQueryChanged() {
            historyViewModel?.let {
                updateFilterBannerDisplay(it.contentElementsFilterQuery)
            }
        }

        // Returning true reports the search action as handled after the keyboard is hidden.
        override fun onSearchExecuted(query: String): Boolean {
            hideKeyboard()
            return true
        }
    }

    /**
     * Records the open panel in the view model so initializeViewModel can reopen it after the view
     * is recreated.
     */
    private fun showFilterView() {
        historyViewModel?.updateFormatsForItems()
        historyViewModel?.setShowingFilterView(true)

        hideKeyboard()
        val filterViewController = getFilterViewController()
        if (filterViewController != null) {
            filterViewController.addTo(binding.modalContentContainer)
            Views.slideIn(binding.modalContentContainer)
        } else {
            val errorMessage = getString(R.string.filters_error_launching_sort)
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * getFilterViewController builds a controller if none exists. The controller is then removed
     * and the field nulled, so the next showFilterView starts with a fresh one.
     */
    private fun hideFilterView() {
        historyViewModel?.setShowingFilterView(false)

        getFilterViewController()?.let { fvc ->
            Views.slideOut(binding.modalContentContainer)
            fvc.remove()
            filterViewController = null
        }
    }

    private fun hideKeyboard() {
        binding.searchviewHistory.clearFocus()
        Ui.hideKeyboard(binding.root)
    }

    /**
     * Builds the adapter from cached history only when the view model reports cached data. The !!
     * assumes the value is non-null in that case. Otherwise the adapter starts empty.
     */
    private fun initializeListView() {
        val currentList = (if (historyViewModel?.hasCachedData() == true) historyViewModel?.getHistory()?.value!! else emptyList())
        historyAdapter = HistoryAdapter(currentList, this)
        historyAdapter!!.setActivity(activity)

        // Old positions belong to the previous adapter, so the map is emptied until the next
        // rebuild.
        mIndexedIdentifierMap.clear()

        binding.recyclerviewHistory.apply {
            adapter = historyAdapter
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // A null item animator turns off item animations, including for the row updates sent
            // by download broadcasts.
            itemAnimator = null
        }
    }

    /**
     * Makes the search bar's menu icon visible and uses it to open the filter panel.
     */
    private fun initializeMenu() {
        binding.supportSearchviewHistory.apply {
            menuView?.visibility = View.VISIBLE
            menuView?.setOnClickListener(onClickListener)
        }
    }

    private fun initializeToolbar() {
        binding.historyToolbar.apply {
            setNavigationOnClickListener {
                // Toolbar navigation pops this destination off the back stack.
                findNavController().popBackStack()
            }
        }
    }

    /**
     * ViewModelProvider returns the same HistoryViewModel for this fragment across view
     * recreation, so filter and panel state survive.
     */
    private fun initializeViewModel() {
        val factory = QueueViewModelFactory(QueueApplication.from(requireActivity()))

        historyViewModel = ViewModelProvider(this, factory)[HistoryViewModel::class.java].apply {
            // The observers use the view lifecycle owner, so they are removed when the view is
            // destroyed.
            getHistory().observe(viewLifecycleOwner) { onHistoryChanged(it) }

            isLoading.observe(viewLifecycleOwner, { isLoading ->
                binding.swiperefreshlayoutHistory.apply {
                    // The swipe indicator mirrors the view model's loading flag, replacing the
                    // initial true set in onCreateView.
                    isRefreshing = isLoading
                }
            })

            // Only a true value updates the error text. A false value leaves the error view as it
            // was.
            hasError.observe(viewLifecycleOwner, { inError ->
                if (inError)
                    binding.listerrorview.setErrorMessage(errorMessage)
            })

            // Reopens the filter panel if it was open before the view was recreated.
            if (isShowingFilterView())
                showFilterView()
        }
    }

    /**
     * Turns an identifier into a single-row notifyItemChanged using the current map.
     */
    private fun notifyAdapterUpdateByIdentifier(identifier: String?) {
        if (identifier != null && mIndexedIdentifierMap.containsKey(identifier)) {
            mIndexedIdentifierMap[identifier]?.let { positionToUpdate ->
                historyAdapter?.notifyItemChanged(positionToUpdate)
            }
        }
    }

    /**
     * Dismissing the banner clears the search text and resets the filter query, then shows the
     * full history with its size as the count.
     */
    private fun onBannerViewDismiss() {
        hideKeyboard()
        resetSearchText()

        historyViewModel?.let {
            it.contentElementsFilterQuery.reset()
            val history = it.getHistory().value
            if (history != null) {
                historyAdapter?.setItemsAndNotify(history)
                binding.supportSearchviewHistory.setCount(history.size)
            }
        }

        historyAdapter?.let { updateIndexedIdentifierMap(it) }
    }

    /**
     * Listening is paused so the programmatic clear does not fire onSearchQueryChanged.
     */
    private fun resetSearchText() {
        binding.searchviewHistory.stopListeningForTextChanges()
        binding.searchviewHistory.text = ""
        binding.searchviewHistory.startListeningForTextChanges()
    }

    /**
     * Called whenever the history LiveData emits
     *
     * @param contentElements - the new list of history items
     */
    private fun onHistoryChanged(contentElements: List<ContentElement>) {
        // Clears the loading flag before the list is applied.
        historyViewModel?.setLoading(false)
        // An empty emission leaves the list and its visibility unchanged, so previously shown
        // items remain.
        if (!contentElements.isEmpty()) {
            binding.recyclerviewHistory.visibility = View.VISIBLE
            historyAdapter?.let { ha ->
                ha.setItemsAndNotify(contentElements)
                historyViewModel?.let { hvm ->
                    ha.setContentElementsFilterQuery(hvm.contentElementsFilterQuery)
                    if (!hvm.isLoading()) {
                        // The count shows the filtered adapter size, not the raw list size.
                        binding.supportSearchviewHistory.setCount(historyAdapter!!.itemCount)
                    }
                }
            }
            historyAdapter?.let { updateIndexedIdentifierMap(it) }
        }

        if (isInError) {
            binding.listerrorview.setErrorMessage(errorMessage)
        }
    }

    /**
     * Creates and observes the view model on first use, and otherwise asks the existing one to
     * reload.
     */
    private fun refresh(hardRefresh: Boolean) {
        if (historyViewModel == null) {
            initializeViewModel()
        } else {
            historyViewModel?.refresh(hardRefresh)
        }
    }

    /**
     * show is skipped when the banner is already visible, while dismiss is called whenever no
     * filters are applied.
     */
    private fun updateFilterBannerDisplay(query: ContentElementsFilterQuery) {
        // Show the filter banner only while filters are applied
        binding.historyBannerview.apply {
            if (query.areFiltersApplied()) {
                if (!isShowing) show()
            } else {
                dismiss()
            }
        }
    }

    /**
     * Elements without an identifier are skipped, so their rows cannot be updated by download
     * broadcasts.
     */
    private fun updateIndexedIdentifierMap(adapter: HistoryAdapter) {
        mIndexedIdentifierMap.clear()
        for (i in 0 until adapter.itemCount) {
            adapter.getContentElement(i).identifier?.let {
                mIndexedIdentifierMap[it] = i
            }
        }
    }

    /**
     * The !! throws on a null element. The add/remove dialog is shown on the child fragment
     * manager.
     */
    override fun addDeleteItemPlaylist(contentElement: ContentElement?) {
        val url = contentElement!!.getApiUrl()
        val frag = AddDeletePlaylistItemFragment.newInstance(url, contentElement)
        frag.show(childFragmentManager, JavaClass::class.java.simpleName)
    }

    override fun createNewPlaylist(contentElement: ContentElement) {
        // Navigates to the playlist dialog in CREATE mode, passing only the element's API URL.
        findNavController().navigate(HistoryFragmentDirections.actionHistoryFragmentToCreateEditPlaylistDialog(null, null, null, null, contentElement.getApiUrl(), CreateEditPlaylistDialog.ActionType.CREATE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHistoryBinding.inflate(inflater)

        // Seeds the offline flag before any loading. The !! throws if networkState is null.
        offline = !QueueApplication.from(requireActivity()).networkState?.hasConnection()!!
        initializeToolbar()
        initializeMenu()

        binding.searchviewHistory.setListener(mSearchViewListener)

        // Set swipe refresh listener
        binding.swiperefreshlayoutHistory.apply {
            //This will fire onRefresh when the user pulls down to refresh
            setOnRefreshListener {
                // Pull-to-refresh re-checks connectivity, which picks a hard or soft refresh.
                this@HistoryFragment.checkOnlineStatusAndUpdateUi()
            }
            //Show the refresh indicator while the content is loading initially
            isRefreshing = true
            setProgressBackgroundColorSchemeResource(R.color.colorSurface)
            setColorSchemeResources(R.color.colorOnSurface)
        }

        binding.historyBannerview.setOnDismissListener(object : BannerView.OnDismissListener {
            override fun onDismiss() {
                onBannerViewDismiss()
            }
        })

        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered with LocalBroadcastManager, so only intents sent through it in this process
        // reach the receiver.
        LocalBroadcastManager.getInstance(QueueApplication.getInstance()).registerReceiver(connectionChangedReceiver, intentFilter)

        LocalBroadcastManager.getInstance(QueueApplication.getInstance()).registerReceiver(mDownloadsModifiedReceiver, IntentFilter("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE"))
        LocalBroadcastManager.getInstance(QueueApplication.getInstance()).registerReceiver(mDownloadsProgressReceiver, IntentFilter("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS"))

        // The adapter must exist before initializeViewModel attaches observers that fill it.
        initializeListView()

        initializeViewModel()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The receivers touch the binding, so they must not outlive the view
        val broadcastManager = LocalBroadcastManager.getInstance(QueueApplication.getInstance())
        broadcastManager.unregisterReceiver(connectionChangedReceiver)
        broadcastManager.unregisterReceiver(mDownloadsModifiedReceiver)
        broadcastManager.unregisterReceiver(mDownloadsProgressReceiver)
        // Cleared last so the binding getter throws if used after this point.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // A soft refresh on each resume, which also creates the view model if it is still null.
        this.refresh(false)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Saving is delegated to the view model and is skipped when it does not exist.
        historyViewModel?.saveInstanceState(savedInstanceState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        historyViewModel?.let { hvm ->
            // Restore any saved filter query and apply it to the adapter
            hvm.restoreInstanceState(savedInstanceState)
            historyAdapter?.setContentElementsFilterQuery(hvm.contentElementsFilterQuery)
            // Also update the mIndexedIdentifierMap with the right item position
            historyAdapter?.let { updateIndexedIdentifierMap(it) }
        }
    }


    companion object {

        const val TAG = "HistoryFragment"

        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance(): HistoryFragment {
            return HistoryFragment()
        }
    }
}
