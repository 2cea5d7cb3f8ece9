/*
 * Shows the signed-in user's downloaded chapter collections as a searchable, filterable list and
 * keeps it current from local broadcasts. refresh() asks DownloadViewModel to fetch downloads in
 * five statuses. Three view-model outputs drive the screen: uiState sets up the list or the empty
 * state, filteredItems feeds the adapter rows and the result count, and filterState shows or hides
 * the filter banner. Broadcast receivers are registered in onResume and unregistered in onPause,
 * so events are handled only while the fragment is resumed. Search text and filter-dialog choices
 * go to the view model, and dismissing the banner resets the filters.
 */
package oreilly.queue.downloads.presentation.view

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
import com.quadalor.queue.databinding.ViewcontrollerDownloadManagerViewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.content.FilterState
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.downloads.DownloadedContentManager
import oreilly.queue.downloads.presentation.adapter.DownloadedChapterCollectionsAdapter
import oreilly.queue.downloads.presentation.view_model.DownloadViewModel
import oreilly.queue.filters.kotlin.FilterDialog
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.logging.AppLogger
import oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemDialog
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog
import oreilly.queue.search.SearchActivity
import oreilly.queue.utils.Ui
import oreilly.queue.widget.OrmTextInputLayout
import oreilly.queue.widget.SafeLinearLayoutManager

/**
 * Also serves as the adapter's click listener, opening playlist dialogs or navigation for a row's
 * content element.
 */
@AndroidEntryPoint
class DownloadFragment : Hilt_DownloadFragment(), DownloadedChapterCollectionsAdapter.OnClickListener {

    /**
     * Created once per fragment instance with an empty list and this fragment as listener; its
     * rows come only from setFilteredResults in the filteredItems observer.
     */
    private val downloadedChapterCollectionsAdapter: DownloadedChapterCollectionsAdapter = DownloadedChapterCollectionsAdapter(ArrayList(), this)
    private var _binding: ViewcontrollerDownloadManagerViewBinding? = null
    /**
     * Set in onCreateView; reading it before the layout is inflated makes checkNotNull throw
     * IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)


    /**
     * Replaced with a fresh dialog each time showFilterView runs, and cleared to null once a
     * filter is applied.
     */
    private var filterDialog: FilterDialog? = FilterDialog()
    private val downloadViewModel: DownloadViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ViewcontrollerDownloadManagerViewBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Reports no connection when the application has no network state yet.
     */
    private fun hasConnection(): Boolean {
        val state = QueueApplication.from(QueueApplication.instance).networkState
        return state != null && state.hasConnection()
    }

    private fun initializeMenu() {
        binding.searchviewCountDownloads.showMenuView()
        binding.searchviewCountDownloads.menuView?.setOnClickListener { showFilterView() }
    }

    private fun initializeToolbar() {
        binding.downloadsToolBar.setNavigationOnClickListener { findNavController().popBackStack() }
    }


    /**
     * Clears the view model's filter state first, so the count written afterwards reflects
     * unfiltered results.
     */
    private fun onBannerDismissed() {
        downloadViewModel.resetFilterState()
        updateResultCount()
    }

    /**
     * Refreshes only when the saved element's "class" extra is ChapterCollection; other classes,
     * or a missing or non-Class extra (null after the safe cast), are ignored.
     */
    private val elementSavedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLogger.d("997", "element was saved to database")
            val klass = intent.getSerializableExtra("class") as? Class<*>
            if (klass == ChapterCollection::class.java) {
                AppLogger.d("997", "element saved was a chapterCollection, read from db")
                refresh()
            }
        }
    }

    private val downloadDeletedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refresh()
        }
    }

    /**
     * Only redraws the existing rows, so storage availability shown per row is re-read without
     * fetching downloads again.
     */
    private val mountChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            downloadedChapterCollectionsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds the empty-state texts so the online or offline subtitle and the playlist link or
     * button match the new connection state.
     */
    private val connectionChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            setupEmptyViews()
        }
    }

    private val manifestInitializedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refresh()
        }
    }

    /**
     * Requests items in COMPLETE, PARTIALLY_DOWNLOADED, ERROR, STARTED and PENDING status; the !!
     * throws NullPointerException if the current user has no identifier. Results arrive later
     * through uiState and filteredItems.
     */
    private fun refresh() {
        val id: String = QueueApplication.instance.user.identifier!!
        downloadViewModel.fetchDownloads(id, -1, Downloadable.Status.COMPLETE, Downloadable.Status.PARTIALLY_DOWNLOADED,
                Downloadable.Status.ERROR, Downloadable.Status.STARTED, Downloadable.Status.PENDING)
    }

    /**
     * Handles both status-change and progress intents in three cases. If the identifier is a row
     * in the adapter, that row is updated. Otherwise the in-memory download record is looked up:
     * when it exists and has a valid parent identifier that is a row (for example a chapter inside
     * a listed collection), the parent row is updated. When no record exists, only a status-change
     * action triggers a full refresh; progress for unknown items is dropped.
     */
    private val downloadStatusAndProgressUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val identifier = intent.getStringExtra("EXTRA_IDENTIFIER")
            // A null identifier is checked as the empty string so hasItem receives a non-null
            // value.
            if (downloadedChapterCollectionsAdapter.hasItem(identifier ?: "")) {
                AppLogger.d("997", "it's an item we know about, update the row")
                downloadedChapterCollectionsAdapter.updateItemProgress(identifier)
            } else {
                val imr = QueueApplication.from(context).inMemoryDownloads
                val record = imr.getRecordById(identifier)

                if (record != null) {
                    val parentIdentifier = record.parentIdentifier
                    if (Strings.validate(parentIdentifier) && downloadedChapterCollectionsAdapter.hasItem(parentIdentifier)) {
                        downloadedChapterCollectionsAdapter.updateItemProgress(parentIdentifier)
                    }
                } else {
                    val action = intent.action
                    if ("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE" == action) {
                        AppLogger.d("997", "event is status change, not progress")
                        refresh()
                    }
                }
            }
        }
    }

    /**
     * Receivers are registered on every resume and removed on every pause, keeping registrations
     * paired.
     */
    override fun onResume() {
        super.onResume()
        subscribeToEvents()
    }

    /**
     * The same progress receiver is registered under two actions; its onReceive tells them apart
     * by intent.action.
     */
    private fun subscribeToEvents() { // create listeners and define intent filter for incoming events
        LocalBroadcastManager.getInstance(QueueApplication.instance).apply {

            // when manifest is initialized, refresh the view
            registerReceiver(manifestInitializedReceiver,
                    IntentFilter("InMemoryDownloadsBroadcastEvents:INITIALIZED"))

            // when download status changes or they made some progress, update
            registerReceiver(downloadStatusAndProgressUpdateReceiver,
                    IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE"))
            registerReceiver(downloadStatusAndProgressUpdateReceiver,
                    IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS"))
            registerReceiver(downloadDeletedReceiver,
                    IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_DELETED"))
            // when external storage availability changes
            registerReceiver(mountChangedReceiver, IntentFilter(DownloadedContentManager.INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE))
            // when an element is saved, check if its a chapterCollection and refresh
            registerReceiver(elementSavedReceiver, IntentFilter("oreilly.queue.data.entities.content.ContentElement:SAVED"))

            // when network connection changes, adjust displays for onlineness
            registerReceiver(connectionChangedReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        }
    }

    /**
     * LocalBroadcastManager.getInstance works from the application context, so this reaches the
     * same manager the receivers were registered with, even though the context passed differs.
     */
    private fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(requireActivity()).apply {
            unregisterReceiver(manifestInitializedReceiver)
            unregisterReceiver(downloadStatusAndProgressUpdateReceiver)
            unregisterReceiver(downloadDeletedReceiver)
            unregisterReceiver(mountChangedReceiver)
            unregisterReceiver(elementSavedReceiver)
            unregisterReceiver(connectionChangedReceiver)
        }
    }


    /**
     * Forwards search text to the view model, which produces filteredItems; executing a search
     * only clears focus and hides the keyboard, returning true to mark it handled.
     */
    private val mSearchViewListener: OrmTextInputLayout.Listener = object : OrmTextInputLayout.Listener {
        override fun onSearchQueryChanged(query: CharSequence) {
            downloadViewModel.onSearchQueryChange(query.toString())
        }

        override fun onSearchExecuted(query: String): Boolean {
            binding.searchviewDownloads.clearFocus()
            Ui.hideKeyboard(binding.root)
            return true
        }

        override fun onSearchViewFocusChange(v: View, hasFocus: Boolean) {
        }

        // Clearing the field alone is followed by an explicit empty query so the view model drops
        // its text filter.
        override fun onEndIconTapped() {
            binding.searchviewDownloads.setText("")
            downloadViewModel.onSearchQueryChange("")
        }

        // Re-evaluates the banner after each text change, because a search query can count as an
        // applied filter.
        override fun afterSearchQueryChanged() {
            updateFilterBannerDisplay()
        }
    }


    /**
     * Hides the search views and shows the empty panel. Offline, both playlist entry points are
     * hidden. Online, an empty playlist manifest shows a button that opens SearchActivity;
     * otherwise a link navigates to the playlist graph.
     */
    private fun setupEmptyViews() {
        binding.searchviewDownloads.visibility = View.GONE
        binding.searchviewCountDownloads.visibility = View.GONE

        val emptyViewBinding = binding.emptyView
        emptyViewBinding.linearlayoutEmptyDownloads.visibility = View.VISIBLE
        emptyViewBinding.textviewEmptyDownloadsTitle.setText(R.string.downloads_empty_title)

        if (hasConnection()) {
            emptyViewBinding.textviewEmptyDownloadsViewPlaylists.visibility = View.VISIBLE
            emptyViewBinding.textviewEmptyDownloadsSubtitle.text = getString(R.string.downloads_empty_subtitle_online)

            if (QueueApplication.from(QueueApplication.instance).playlistManifest.isEmpty()) {
                emptyViewBinding.textviewEmptyDownloadsViewPlaylists.visibility = View.GONE
                emptyViewBinding.buttonEmptyPlaylist.visibility = View.VISIBLE
                emptyViewBinding.buttonEmptyPlaylist.setOnClickListener {
                    val intent = Intent(requireActivity(), SearchActivity::class.java)
                    activity?.startActivity(intent)
                }
            } else {
                emptyViewBinding.textviewEmptyDownloadsViewPlaylists.visibility = View.VISIBLE
                emptyViewBinding.buttonEmptyPlaylist.visibility = View.GONE

                emptyViewBinding.textviewEmptyDownloadsViewPlaylists.setOnClickListener {
                    findNavController().navigate(DownloadFragmentDirections.actionDownloadFragmentToPlaylistNavigation())
                }
            }
        } else {
            emptyViewBinding.textviewEmptyDownloadsSubtitle.text = getString(R.string.downloads_empty_subtitle_offline)
            emptyViewBinding.textviewEmptyDownloadsViewPlaylists.visibility = View.GONE
            emptyViewBinding.buttonEmptyPlaylist.visibility = View.GONE
        }
    }


    /**
     * Shows the banner only when it is not already showing, and dismisses it whenever no filter is
     * applied.
     */
    private fun updateFilterBannerDisplay() {
        if (downloadViewModel.areFiltersApplied()) {
            if (!binding.downloadsBannerview.isShowing) {
                binding.downloadsBannerview.show()
            }
        } else {
            binding.downloadsBannerview.dismiss()
        }
    }


    /**
     * The dialog starts from the current sort and content-type filters. On apply, analytics runs
     * before applyFilter so the new choices are compared against the old filterState; swapping the
     * order would compare the state with itself and log nothing.
     */
    private fun showFilterView() {
        filterDialog = FilterDialog.newInstance(arrayListOf(downloadViewModel.filterState.value.sortByFilter, downloadViewModel.filterState.value.contentTypeFilter))
        filterDialog?.onFilterApplied = { sendFilterAnalytics(it)
            downloadViewModel.applyFilter(it)
            filterDialog = null
        }
        filterDialog?.show(childFragmentManager, "HistoryFragment")
    }

    /**
     * Reads the dialog's "sortBy" and "contentType" entries; a null map or a missing or mistyped
     * entry gives null selections.
     */
    private fun sendFilterAnalytics(filterInfo: Map<String, FilterModel>?) {
        val sortBy = filterInfo?.get("sortBy") as? FilterModel.SingleSelectable
        val sortByFilter = sortBy?.selectedFilter

        val filter = filterInfo?.get("contentType") as? FilterModel.MultiSelectable
        val contentTypeFilter = filter?.selectedFilter

        // Sort counts as changed when the selected value differs by equality.
        var isSortBySame = sortByFilter == downloadViewModel.filterState.value.sortByFilter.selectedFilter
        // Content type counts as changed only when the number of selected types differs, for
        // example 2 selected before and 3 after.
        var isContentTypeSame = contentTypeFilter?.size == downloadViewModel.filterState.value.contentTypeFilter.selectedFilter?.size

        if (!isSortBySame) {
            AppLogger.d("4702 - sort changed")
            AnalyticsEvent.Builder()
                    .addEventName("Downloads Sorted")
                    .addAttribute("sortSelected", "sort_by")
                    .build()
                    .recordAmplitudeEvent(context)
        }


        if (!isContentTypeSame) {
            AppLogger.d("4702 - filter changed")
            AnalyticsEvent.Builder()
                    .addEventName("Downloads Filtered")
                    .addAttribute("filterSelected", "filter_by_content_type")
                    .build()
                    .recordAmplitudeEvent(context)
        }
    }

    /**
     * The !! throws NullPointerException when the adapter passes a null element.
     */
    override fun AddDeleteItemPlaylist(contentElement: ContentElement?) {
        AddDeletePlaylistItemDialog.newInstance(contentElement!!.apiUrl, contentElement).show(childFragmentManager, JavaClass::class.simpleName)
    }

    /**
     * Opens the create-playlist dialog with only the element's apiUrl filled in and CREATE as the
     * action; a null element passes a null apiUrl.
     */
    override fun CreateNewPlaylist(contentElement: ContentElement?) {
        findNavController().navigate(DownloadFragmentDirections.actionDownloadFragmentToCreateEditPlaylistDialog(null, null, null, null, contentElement?.apiUrl, CreateEditPlaylistDialog.ActionType.CREATE))
    }

    /**
     * The count comes from the view model's filtered items, so it follows both search text and
     * filters.
     */
    private fun updateResultCount() {
        binding.searchviewCountDownloads.count = downloadViewModel.getFilteredItemCount()
    }

    override fun onPause() {
        unregisterReceivers()
        super.onPause()
    }

    override fun onDestroy() {
        unregisterReceivers()
        super.onDestroy()
    }

    /**
     * Sets listeners before calling refresh(), then subscribes to the view model; LiveData replays
     * its latest value, so results that arrive early are still shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swiperefreshlayoutDownloads.setOnRefreshListener { refresh() }


        binding.downloadsBannerview.setOnDismissListener {
            onBannerDismissed()
            downloadViewModel.resetResults()
        }

        binding.searchviewDownloads.clearFocus()
        binding.searchviewDownloads.listener = mSearchViewListener
        refresh()

        // filteredItems drives rows and the count; filterState is collected only while the
        // fragment's lifecycle is at least STARTED; uiState decides between the list and the empty
        // state.
        downloadViewModel.let { viewModel ->
            viewModel.filteredItems.observe(viewLifecycleOwner) {  item ->
                downloadedChapterCollectionsAdapter.setFilteredResults(item)
                updateResultCount()
            }


            viewModel.filterState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    handleState(it)
                }
                .launchIn(lifecycleScope)



            // Emissions with null chapterCollections are ignored, leaving the refresh spinner and
            // views unchanged.
            viewModel.uiState.observe(viewLifecycleOwner) {  items ->
                items.chapterCollections?.let { chapterCollections ->

                    binding.swiperefreshlayoutDownloads.isRefreshing = false

                    val recyclerView: RecyclerView = binding.recyclerviewDownloads
                    recyclerView.adapter = downloadedChapterCollectionsAdapter
                    // Adapter, animator and layout manager are reassigned on each emission with
                    // collections.
                    recyclerView.itemAnimator = null
                    recyclerView.layoutManager = SafeLinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)

                    recyclerView.visibility = if (chapterCollections.isEmpty()) View.GONE else View.VISIBLE

                    // An empty result shows the empty state; otherwise the search field and count
                    // view, hidden by setupEmptyViews, are shown again.
                    if (chapterCollections.isEmpty()) {
                        setupEmptyViews()
                    } else {
                        binding.searchviewDownloads.visibility = View.VISIBLE
                        binding.searchviewCountDownloads.visibility = View.VISIBLE
                    }

                }
            }


        }

        // The !! on networkState throws NullPointerException when there is no network state,
        // unlike hasConnection, which treats that case as offline. totalItems is whatever count()
        // returns at this moment.
        AnalyticsEvent.Builder()
                .addEventName("Tap on Downloads")
                .addAttribute("page", "downloads")
                .addAttribute("offline", !QueueApplication.from(QueueApplication.instance).networkState!!.hasConnection())
                .addAttribute("totalItems", downloadViewModel.count())
                .build()
                .recordAmplitudeEvent(QueueApplication.instance)

        initializeToolbar()
        initializeMenu()

    }


    /**
     * Uses the view model's current filters rather than the emitted state, so any emission simply
     * re-evaluates the banner.
     */
    fun handleState(filterState: FilterState) {
        updateFilterBannerDisplay()
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads nothing from its arguments bundle.
         */
        fun newInstance(): DownloadFragment {
            return DownloadFragment()
        }
    }


}
