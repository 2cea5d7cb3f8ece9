/*
 * Shows the user's content history as a searchable, filterable list whose rows react to download
 * events. onCreateView builds the binding, the adapter and the view-model observers, in that
 * order. After that, view-model LiveData and the filter-state flow drive the list, the spinner,
 * the error view and the filter banner. Local broadcasts feed back in: connectivity changes update
 * the offline flag and trigger refreshes, while download events redraw single rows through an
 * identifier-to-position map that must be rebuilt each time the adapter's items change. Row
 * actions from the adapter open playlist dialogs or hide content through the view model.
 */
package oreilly.queue.history.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentHistoryBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import oreilly.queue.QueueApplication
import oreilly.queue.content.FilterState
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.filters.kotlin.FilterDialog
import oreilly.queue.logging.AppLogger
import oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemDialog
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog
import oreilly.queue.utils.Ui
import oreilly.queue.utils.currentlyOnline
import oreilly.queue.widget.OrmTextInputLayout

/**
 * Implements HistoryAdapter.ClickListener so rows can ask for playlist creation, playlist
 * membership edits and hiding; binding is nulled in onDestroyView, so every view access goes
 * through safe calls.
 */
@AndroidEntryPoint
class HistoryFragment : Hilt_HistoryFragment(), HistoryAdapter.ClickListener {
    // View binding
    private var binding: FragmentHistoryBinding? = null

    // Adapter
    private var historyAdapter: HistoryAdapter? = null

    // Data
    private val historyViewModel: HistoryViewModel by viewModels()
    /**
     * Holds the last known connection state; set in onCreateView, in the connectivity receiver and
     * in checkOnlineStatusAndUpdateUi, and read by errorMessage to choose which message to show.
     */
    private var offline = false

    // Index map for quick lookup of adapter position by content identifier
    // @see HistoryFragment#notifyAdapterUpdateByIdentifier
    private val mIndexedIdentifierMap: MutableMap<String, Int> = LinkedHashMap<String, Int>()

    // Filter dialog
    private var filterDialog: FilterDialog? = FilterDialog()

    /**
     * Each tap builds a fresh FilterDialog through showFilterView.
     */
    private val onClickListener =
        View.OnClickListener { // Filter Tap Listener
            showFilterView()
        }
    private val connectionChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            checkOnlineStatusAndUpdateUi()
            // Returns early when the fragment has no activity, because the network state is read
            // through it.
            val activity = activity ?: return
            val isOnline =
                QueueApplication.from(activity)?.networkState?.hasConnection()
            val wasOffline = offline
            offline = !isOnline!!
            // A hard refresh and a new error message follow only when the offline flag differs
            // between the two reads.
            if (offline != wasOffline) {
                refresh(true)
                binding?.listerrorview?.errorMessage = errorMessage
            }
        }
    }

    /**
     * The changed item's identifier arrives in EXTRA_IDENTIFIER; only the matching row is redrawn.
     */
    private val mDownloadsModifiedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Refresh the row of the item whose download status changed
            notifyAdapterUpdateByIdentifier(intent.getStringExtra("EXTRA_IDENTIFIER"))
        }
    }

    /**
     * Progress updates use the same single-row redraw as status changes, so repeated progress
     * broadcasts do not rebind the whole list.
     */
    private val mDownloadsProgressReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            AppLogger.d("3606", "DOWNLOAD STATE CHANGED")
            // Notify in case downloaded item needs fresh progress display
            notifyAdapterUpdateByIdentifier(intent.getStringExtra("EXTRA_IDENTIFIER"))
        }
    }

    /**
     * Every text change is sent to the view model as the new query, and the filter banner is
     * rechecked after each change.
     */
    private val mSearchViewListener: OrmTextInputLayout.Listener = object : OrmTextInputLayout.Listener {
        override fun onSearchQueryChanged(query: CharSequence) {
            historyViewModel.onSearchQueryChange(query.toString())
        }

        // Returning true marks the search action as handled; submitting only hides the keyboard,
        // since the query already reached the view model on each change.
        override fun onSearchExecuted(query: String): Boolean {
            hideKeyboard()
            return true
        }

        override fun onSearchViewFocusChange(v: View, hasFocus: Boolean) {}
        // The end icon clears both the visible text and the view-model query.
        override fun onEndIconTapped() {
            binding?.searchviewHistory?.text = ""
            historyViewModel.onSearchQueryChange("")
        }

        override fun afterSearchQueryChanged() {
            updateFilterBannerDisplay(historyViewModel.filterState.value)
        }
    }

    /**
     * Order matters here: offline is read before initializeViewModel passes it to init, and the
     * list is set up before the observers so the first filteredItems emission finds an adapter.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHistoryBinding.inflate(inflater)
        offline = !QueueApplication.from(requireActivity())?.networkState?.hasConnection()!!

        initializeToolbar()
        initializeMenu()

        binding?.searchviewHistory?.listener = mSearchViewListener

        binding?.swiperefreshlayoutHistory?.setOnRefreshListener {
            checkOnlineStatusAndUpdateUi()
        }
        // The spinner shows at once; the isLoading observer and onHistoryChanged turn it off.
        binding?.swiperefreshlayoutHistory?.setRefreshing(true)
        binding?.swiperefreshlayoutHistory?.setProgressBackgroundColorSchemeResource(R.color.colorSurface)
        binding?.swiperefreshlayoutHistory?.setColorSchemeResources(R.color.colorOnSurface)
        // Dismissing the banner clears search and filters; see onBannerViewDismiss.
        binding?.historyBannerview?.setOnDismissListener { onBannerViewDismiss() }

        registerReceivers()

        initializeListView()
        initializeViewModel()

        return binding?.root
    }

    /**
     * The toolbar's navigation icon pops this destination off the navigation back stack.
     */
    private fun initializeToolbar() {
        binding?.historyToolbar?.apply {
            setNavigationOnClickListener { findNavController().popBackStack() }
        }

    }

    private fun initializeMenu() {
        binding?.apply {
            // Makes the search bar's filter button visible and wires it to showFilterView.
            supportSearchviewHistory.menuView?.visibility = View.VISIBLE
            supportSearchviewHistory.menuView?.setOnClickListener(onClickListener)
        }
    }

    /**
     * Seeds the adapter with cached history when the view model has some, for example after the
     * view is recreated; otherwise the list stays empty until filteredItems emits. The index map
     * is cleared because positions from a previous adapter no longer apply.
     */
    private fun initializeListView() {
        val history = if (historyViewModel.hasCachedData()) {
            historyViewModel.history.value!!
        } else {
            emptyList()
        }
        historyAdapter = HistoryAdapter(history, this).apply {
            activity = this@HistoryFragment.activity
        }
        mIndexedIdentifierMap.clear()
        binding?.recyclerviewHistory?.apply {
            adapter = historyAdapter
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // With item animations off, notifyItemChanged calls from download broadcasts redraw
            // rows without a change animation.
            itemAnimator = null
        }
    }

    private fun initializeViewModel() {
        // init runs before the observers are attached, with the offline flag read in onCreateView.
        historyViewModel.init(offline)

        // The filter state is collected only while the view is at least STARTED. Collection
        // pauses in the background and resumes on return.
        historyViewModel.filterState
            .flowWithLifecycle(
                viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
            )
            .onEach { filterState ->
                handleFilterState(filterState)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // These observers are tied to the fragment view's lifecycle.
        historyViewModel.filteredItems.observe(viewLifecycleOwner) { items -> onHistoryChanged(items) }
        // Spinner state follows isLoading directly.
        historyViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding?.swiperefreshlayoutHistory?.setRefreshing(isLoading)
        }
        // Only a true value updates the error view; false leaves the last message in place.
        historyViewModel.hasError.observe(viewLifecycleOwner) { hasError ->
            if (hasError) {
                binding?.listerrorview?.errorMessage = errorMessage
            }
        }
    }

    private fun handleFilterState(filterState: FilterState) {
        updateFilterBannerDisplay(filterState)
    }

    /**
     * The dialog opens with the current sort and content-type filters as its selection; once
     * applied, the new filter goes to the view model and the dialog reference is dropped.
     */
    private fun showFilterView() {

        filterDialog = FilterDialog.newInstance(
            arrayListOf(
                historyViewModel.filterState.value.sortByFilter,
                historyViewModel.filterState.value.contentTypeFilter
            )
        )
        filterDialog?.onFilterApplied = {
            historyViewModel.applyFilter(it)
            filterDialog = null
        }
        filterDialog?.show(childFragmentManager, TAG)
    }

    /**
     * True only when hasError holds true; a null value counts as no error.
     */
    private val isInError: Boolean
        get() = historyViewModel.hasError.value == true

    /**
     * Picks the no-connection text while offline and the history loading error otherwise.
     */
    private val errorMessage: String
        get() = if (offline) {
            getString(R.string.error_server_no_connection)
        } else {
            getString(R.string.history_loading_error)
        }

    /**
     * For a non-empty list, sets the rows, updates the filter, shows the item count in the search
     * bar unless loading has restarted, then rebuilds the index map; for example three items with
     * identifiers a, b and c map to 0, 1 and 2. An empty list leaves the rows and the count
     * unchanged.
     */
    private fun onHistoryChanged(history: List<ContentElement>) {
        historyViewModel.setLoading(false)
        if (history.isNotEmpty()) {
            binding?.recyclerviewHistory?.visibility = View.VISIBLE
            historyAdapter?.apply {
                setItemsAndNotify(history)
                historyViewModel.updateFilter()
                if (!historyViewModel.isLoading()) {
                    binding?.supportSearchviewHistory?.count = itemCount
                }
            }
            historyAdapter?.let { updateIndexedIdentifierMap(it) }
        }
        if (isInError) {
            binding?.listerrorview?.errorMessage = errorMessage
        }
    }

    /**
     * Opens the create/edit playlist dialog in CREATE mode with only the element's API URL set;
     * the four nulls leave the other arguments empty.
     */
    override fun createNewPlaylist(contentElement: ContentElement) {
        findNavController().navigate(
            HistoryFragmentDirections.actionHistoryFragmentToCreateEditPlaylistDialog(
                null,
                null,
                null,
                null,
                contentElement.apiUrl,
                CreateEditPlaylistDialog.ActionType.CREATE
            )
        )
    }

    /**
     * Shows the add/delete playlist dialog for this element as a child fragment.
     */
    override fun addDeleteItemFromPlaylist(contentElement: ContentElement) {
        AddDeletePlaylistItemDialog.newInstance(contentElement.apiUrl, contentElement)
            .show(
                childFragmentManager, JavaClass::class.java.simpleName
            )
    }

    override fun hideContent(contentElement: ContentElement, shouldHide: Boolean) {
        historyViewModel.hideContent(contentElement, shouldHide)
    }

    /**
     * Receivers are removed on pause so broadcasts stop reaching the fragment in the background;
     * onResume registers them again.
     */
    override fun onPause() {
        unregisterReceivers()
        super.onPause()
    }

    /**
     * Dropping the binding releases the views; every binding?. call after this does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Each return to the foreground triggers a soft refresh.
     */
    override fun onResume() {
        super.onResume()
        registerReceivers()
        refresh(false)
    }

    /**
     * LocalBroadcastManager ignores unregistering a receiver that is not registered, so repeating
     * this after onPause has no effect.
     */
    override fun onDestroy() {
        unregisterReceivers()
        super.onDestroy()
    }

    /**
     * Shows the banner only if the view model reports applied filters and it is not already
     * showing; otherwise dismisses it.
     */
    private fun updateFilterBannerDisplay(filterState: FilterState) {
        binding?.historyBannerview?.apply {
            if (historyViewModel.areFiltersApplied()) {
                if (!isShowing) {
                    show()
                }
            } else {
                dismiss()
            }
        }
    }

    /**
     * The text is cleared between stopping and restarting text listening, and the empty query is
     * then sent to the view model directly.
     */
    private fun resetSearchText() {
        binding?.apply {
            searchviewHistory.stopListeningForTextChanges()
            searchviewHistory.text = ""
            searchviewHistory.startListeningForTextChanges()
        }
        historyViewModel.onSearchQueryChange("")
    }

    private fun hideKeyboard() {
        binding?.apply {
            searchviewHistory.clearFocus()
            Ui.hideKeyboard(root)
        }
    }

    /**
     * Clears search and filters, then shows the full unfiltered history with its size as the
     * count, then rebuilds the index map for the new positions.
     */
    private fun onBannerViewDismiss() {
        hideKeyboard()
        resetSearchText()
        historyViewModel.resetFilterState()
        historyViewModel.history.value?.let {
            historyAdapter?.setItemsAndNotify(it)
            binding?.supportSearchviewHistory?.count = it.size
        }
        historyAdapter?.let { updateIndexedIdentifierMap(it) }
    }

    /**
     * Uses the in-process LocalBroadcastManager, so only local broadcasts with these actions
     * arrive, not system broadcasts.
     */
    private fun registerReceivers() {
        LocalBroadcastManager.getInstance(QueueApplication.instance)
            .registerReceiver(
                connectionChangedReceiver,
                IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            )
        LocalBroadcastManager.getInstance(QueueApplication.instance)
            .registerReceiver(
                mDownloadsModifiedReceiver,
                IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE")
            )
        LocalBroadcastManager.getInstance(QueueApplication.instance)
            .registerReceiver(
                mDownloadsProgressReceiver,
                IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS")
            )
    }

    private fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(QueueApplication.instance)
            .unregisterReceiver(connectionChangedReceiver)
        LocalBroadcastManager.getInstance(QueueApplication.instance)
            .unregisterReceiver(mDownloadsModifiedReceiver)
        LocalBroadcastManager.getInstance(QueueApplication.instance)
            .unregisterReceiver(mDownloadsProgressReceiver)
    }

    /**
     * Reads connectivity through the application context; for example, hasConnection returning
     * false sets offline to true and calls refresh(false).
     */
    private fun checkOnlineStatusAndUpdateUi() {
        val isOnline =
            QueueApplication.from(QueueApplication.instance.applicationContext)?.networkState?.hasConnection()
        offline = !isOnline!!
        refresh(isOnline)

        if (isInError) {
            binding?.listerrorview?.errorMessage = errorMessage
        }
    }

    /**
     * Passes the refresh kind and the current online state; with no attached context the fragment
     * counts as offline.
     */
    private fun refresh(hardRefresh: Boolean) {
        if (historyViewModel == null) {
            initializeViewModel()
            return
        }
        historyViewModel.refresh(hardRefresh, context?.currentlyOnline() ?: false)
    }

    /**
     * Null or unknown identifiers are ignored; a match redraws just that row.
     */
    private fun notifyAdapterUpdateByIdentifier(identifier: String?) {
        if (identifier == null) return
        if (mIndexedIdentifierMap.containsKey(identifier)) {
            val position: Int? = mIndexedIdentifierMap[identifier]
            position?.let { historyAdapter?.notifyItemChanged(it) }
        }
    }

    /**
     * Walks every adapter item in order; when two elements share an identifier, the later position
     * overwrites the earlier one.
     */
    private fun updateIndexedIdentifierMap(historyAdapter: HistoryAdapter) {
        mIndexedIdentifierMap.clear()
        for (i in 0 until historyAdapter.itemCount) {
            val element: ContentElement = historyAdapter.getContentElement(i)
            element.identifier?.let { mIndexedIdentifierMap.put(it, i) }
        }
    }

    /**
     * Rebuilds the map after state restoration so broadcasts hit the current rows.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        historyAdapter?.let { updateIndexedIdentifierMap(it) }
    }

    companion object {
        /**
         * Also used as the FilterDialog's fragment tag.
         */
        const val TAG = "HistoryFragment"
        fun newInstance(): HistoryFragment {
            return HistoryFragment()
        }
    }
}
