/*
 * Shows a full-screen dialog or screen where the user picks which playlists a content item belongs
 * to, then saves the choice. User actions (search typing, checkbox toggles, sort filter choice,
 * refresh, save, new playlist) are passed to AddDeletePlaylistItemViewModel. The fragment redraws
 * from the view model's uiState flow and reacts to one-off events from
 * addDeletePlaylistItemEventChannel. On a Success event it returns the updated ids to its parent,
 * refreshes the playlist manifest in the background and closes. The view binding and the local
 * broadcast receiver are only valid between onViewCreated and onDestroyView.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NavUtils
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quadalor.queue.R
import com.quadalor.queue.databinding.AddDeletePlaylistItemDialogBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.filters.kotlin.FilterDialog
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.os.AsyncOp
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog
import oreilly.queue.utils.Ui
import oreilly.queue.utils.showToast
import oreilly.queue.widget.OrmTextInputLayout

@AndroidEntryPoint
class AddDeletePlaylistItemFragment : Hilt_AddDeletePlaylistItemFragment() {
    /**
     * Created lazily on first use in initializeViews, so the same adapter instance keeps receiving
     * every list submitted by handleState.
     */
    private val addDeletePlaylistItemAdapter: AddDeletePlaylistItemAdapter by lazy {
        AddDeletePlaylistItemAdapter()
    }
    internal val viewModel by viewModels<AddDeletePlaylistItemViewModel>()
    /**
     * Nullable backing field so the binding can be released in onDestroyView; the non-null
     * accessor below throws if used outside the view lifecycle.
     */
    private var _binding: AddDeletePlaylistItemDialogBinding? = null
    private val binding get() = _binding!!
    /**
     * Holds the most recent error toast so it can be cancelled before a new one is shown and when
     * the fragment pauses; it is first assigned in onViewCreated.
     */
    private lateinit var toastMessage: Toast

    //region Search
    /**
     * Handle the search view listener
     */
    private val mSearchViewListener: OrmTextInputLayout.Listener = object : OrmTextInputLayout.Listener {
        // Submitting the query only hides the keyboard, because filtering already happens on every
        // change in onSearchQueryChanged; returning true marks the action as handled.
        override fun onSearchExecuted(query: String): Boolean {
            Ui.hideKeyboard(requireView())
            return true
        }

        /**
         * Called after the edit text changed.
         */
        override fun afterSearchQueryChanged() {
        }

        /**
         * Called instantly when the edit text changes.
         * @param query The updated search query.
         */
        override fun onSearchQueryChanged(query: CharSequence) {
            // Called on each keystroke, so the view model receives every intermediate query,
            // including an empty one when the field is cleared.
            viewModel.searchPlaylist(query.toString())
        }

        override fun onEndIconTapped() {

        }

        override fun onSearchViewFocusChange(v: View, hasFocus: Boolean) {
        }
    }
    //endregion

    //region Broadcast receiver
    private val audiobookClosedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // When the audiobook closes, the mini player goes away, so the FAB margins are
        // recalculated to drop back to the base offset.
        override fun onReceive(context: Context, intent: Intent) {
            updateFabPositionForMiniPlayer()
        }
    }
    //endregion

    //region Functions
    companion object {
        const val TAG = "AddDeletePlaylistItemFragment"

        /**
         * Builds the fragment with its inputs in the arguments bundle, under the keys
         * "content_api_url" and "content_element", where they survive recreation; the element is
         * stored as a Serializable.
         */
        @JvmStatic
        fun newInstance(contentApiUrl: String, contentElement: ContentElement): AddDeletePlaylistItemFragment {
            val addDeletePlaylistItemFragment = AddDeletePlaylistItemFragment()

            val args = bundleOf().apply {
                putString("content_api_url", contentApiUrl)
                putSerializable("content_element", contentElement)
            }

            addDeletePlaylistItemFragment.apply {
                arguments = args
            }

            return addDeletePlaylistItemFragment
        }
    }

    /**
     * Records a named analytics event whose payload holds the attributes of the given element,
     * using the application instance rather than this fragment's context.
     */
    private fun broadcastAnalyticsEvent(eventName: String, contentElement: ContentElement) {
        AnalyticsEvent.Builder()
            .addEventName(eventName)
            .addPayload(AnalyticsHelper.createContentElementAttributes(contentElement))
            .build()
            .recordEvent(QueueApplication.instance)
    }

    /**
     * Create a new playlist.
     */
    private fun createPlaylist() {
        // All the optional inputs are null because a new playlist has no existing data; the new id
        // comes back through the "CanEditPlaylistRequestKey" listener registered in
        // initializeObservables.
        CreateEditPlaylistDialog.newInstance(
            null,
            null,
            null,
            null,
            CreateEditPlaylistDialog.ActionType.CREATE
        ).show(childFragmentManager, "CreateEditPlaylistTag")
    }

    //region Filter
    private fun createSortByFilter(): FilterModel {
        val sortByFilterHeader: String = resources.getString(R.string.filters_sort_by)
        val sortByFilterDateModified: String = resources.getString(R.string.filters_sort_by_date_modified)
        val sortByFilterAlphabetical: String = resources.getString(R.string.filters_sort_by_alphabetical)
        val sortByFilterDateViewed: String = resources.getString(R.string.filters_sort_by_date_viewed)

        // Offers three sort choices, each with its own string key. The view model compares these
        // keys with the keys of the default and selected filters to decide which choice is marked.
        val resultsSortByFilterValues: List<FilterInfoModel.WithOutItemAmount> = listOf(
            FilterInfoModel.WithOutItemAmount(
                "2132083239",
                sortByFilterDateModified
            ),
            FilterInfoModel.WithOutItemAmount(
                "2132083237",
                sortByFilterAlphabetical
            ),
            FilterInfoModel.WithOutItemAmount(
                "2132083241",
                sortByFilterDateViewed
            )
        )

        // If uiState has no sort filter yet, the selected key is null and the default key decides
        // which choice is marked.
        val defaultSortByFilter: FilterInfoModel = viewModel.defaultSortByFilterPublic
        val selectedSortByFilter: FilterInfoModel? = viewModel.uiState.value.sortByFilter

        return FilterModel.SingleSelectable(
            "2132083236",
            sortByFilterHeader,
            resultsSortByFilterValues,
            defaultSortByFilter.key,
            selectedSortByFilter?.key
        )
    }
    //endregion Filter

    private fun formatPlaylistsCount(
        numOfItem: Int
    ): String {
        // The plural form comes from the count, so 1 gives "1 " plus the singular string and 3
        // gives "3 " plus the plural string.
        return "$numOfItem " + resources.getQuantityString(R.plurals.playlist, numOfItem)
    }
    //endregion

    //region Lifecycle
    override fun getTheme(): Int {
        // Uses the full-screen dialog theme whenever this fragment is shown as a dialog.
        return R.style.OrmTheme_FullScreen_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToParent leaves adding the root view to the fragment manager.
        _binding = AddDeletePlaylistItemDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views and listeners are set up before observing state so handleState always finds the
        // adapter attached; the receiver is registered last, after the first margin update.
        initializeViews()
        initializeObservables()
        updateFabPositionForMiniPlayer()
        registerReceivers()

        // A blank Toast is created here so onPause can cancel it even if no error has been shown
        // yet.
        toastMessage = Toast(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregistered before the binding is cleared, so a late broadcast can no longer reach
        // updateFabPositionForMiniPlayer, which reads the binding.
        unregisterReceivers()

        _binding = null
    }

    override fun onPause() {
        super.onPause()

        // Stops a pending error toast from staying on screen after the user leaves.
        toastMessage.cancel()
    }

    override fun onStart() {
        super.onStart()

        // The dialog window exists only from onStart on, so the slide animation is set here; when
        // not shown as a dialog this does nothing.
        dialog?.window?.setWindowAnimations(R.style.DialogAnimationSlideUpAndDown)
    }
    //endregion Lifecycle

    //region Initialization
    private fun initializeViews() {
        binding.addDeletePlaylistItemPlaylistsRecyclerView.apply {
            adapter = addDeletePlaylistItemAdapter
            // Keeps up to four off-screen rows bound so short scrolls do not rebind them.
            setItemViewCacheSize(4)
        }

        // Each checkbox toggle reports the playlist id and its new checked state to the view
        // model; the first callback argument is ignored.
        addDeletePlaylistItemAdapter.setOnPlaylistSelected { _, playlistId, isSelected ->
            viewModel.playlistSelected(selectedPlaylistId = playlistId, isSelected = isSelected)
        }

        binding.addDeletePlaylistItemSwipeRefresh.setOnRefreshListener {
            viewModel.refreshPage()
        }

        binding.addDeletePlaylistItemCreatePlaylistFab.setOnClickListener {
            createPlaylist()
        }

        binding.addDeletePlaylistItemPlaylistsCreateNewPlaylistButton.setOnClickListener {
            createPlaylist()
        }

        binding.addDeletePlaylistItemPlaylistsFragmentToolbar.setNavigationOnClickListener {
            // When shown as a dialog, back navigation just dismisses it. When hosted as a plain
            // fragment, it opens the parent activity (clearing the activities above it) if one is
            // declared, then finishes the current activity in both cases.
            if (dialog != null) {
                dialog?.dismiss()
            } else {
                val upIntent = NavUtils.getParentActivityIntent(requireActivity())
                if (upIntent != null) {
                    upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    requireActivity().startActivity(upIntent)
                }
                requireActivity().finish()
            }
        }

        binding.addDeletePlaylistItemSavePlaylistItemButton.apply {
            setOnClickListener {
                viewModel.savePlaylist()
            }
            isAllCaps = true
        }

        binding.addDeletePlaylistItemPlaylistsFilterImageButton.setOnClickListener {
            // The filter dialog is rebuilt on each tap, so it always reflects the current
            // selection in uiState.
            val filterDialog = FilterDialog.newInstance(
                arrayListOf(createSortByFilter())
            )
            filterDialog.show(childFragmentManager, filterDialog.tag)
            // A result that is not a FilterInfoModel is passed on as null, which clears the filter
            // for that id.
            filterDialog.onFilterSelected = { filterId, result ->
                when (result) {
                    is FilterInfoModel -> viewModel.updateFilter(filterId, result)
                    else -> viewModel.updateFilter(filterId, null)
                }
            }
        }

        binding.addDeletePlaylistItemPlaylistsSearchView.listener = mSearchViewListener
    }

    private fun initializeObservables() {
        // Collects state only while the lifecycle is at least STARTED, so updates that arrive
        // while stopped are applied on return rather than touching a hidden view.
        viewModel.uiState.flowWithLifecycle(
            lifecycle,
            Lifecycle.State.STARTED
        ).onEach { uiState ->
            handleState(uiState)
        }.launchIn(lifecycleScope)

        // Receives the result of CreateEditPlaylistDialog, shown on childFragmentManager, and is
        // tied to the view lifecycle so it stops with the view.
        childFragmentManager.setFragmentResultListener(
            "CanEditPlaylistRequestKey",
            viewLifecycleOwner
        ) { _, bundle ->
            val getPlaylistId = bundle.getString("CreateEditPlaylistIdKey")
            // A missing id means no playlist was created, so only the message toast is shown.
            if (getPlaylistId != null) {
                viewModel.createNewPlaylist(newPlaylistId = getPlaylistId)
            }

            // Skips the toast if the fragment is no longer attached to a context.
            context?.let {
                it.showToast(bundle.getString("CreateEditPlaylistMessageKey"))
            }
        }

        // One-off events use the same STARTED-gated collection, so Success and the analytics
        // events are handled only while visible.
        viewModel.addDeletePlaylistItemEventChannel.flowWithLifecycle(
            lifecycle,
            Lifecycle.State.STARTED
        ).onEach { event ->
            handleEvent(event)
        }.launchIn(lifecycleScope)
    }

    /**
     * Listens only for the local "INTENT_AUDIOBOOK_CLOSED" action inside this app process.
     */
    private fun registerReceivers() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            audiobookClosedReceiver,
            IntentFilter("INTENT_AUDIOBOOK_CLOSED")
        )
    }

    private fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
            audiobookClosedReceiver
        )
    }

    /**
     * Updates FAB margin to be above the mini player view (when it appears to be visible in the bottom nav layout)
     */
    private fun updateFabPositionForMiniPlayer() {
        // The host activity is expected to be a QueueBaseActivity, because its playingAudiobook
        // field decides the bottom offset.
        val queueBaseActivity = activity as QueueBaseActivity
        val resources = queueBaseActivity.getResources()

        val layoutParams: ConstraintLayout.LayoutParams =
            binding.addDeletePlaylistItemCreatePlaylistFab.getLayoutParams() as ConstraintLayout.LayoutParams
        val emptyPlaylistFabLayoutParams: LinearLayout.LayoutParams =
            binding.addDeletePlaylistItemPlaylistsEmptyPlaylistView.createPlaylistFab.getLayoutParams() as LinearLayout.LayoutParams
        val scale = resources.displayMetrics.density
        // Margins are given in dp and turned into pixels with the screen density; at density 2.0
        // the base is 48 px.
        val baseMarginPx = (24 * scale).toInt()
        // While an audiobook is playing, the mini player takes space at the bottom, so the FAB
        // sits 74 dp up (148 px at density 2.0) instead of 24 dp.
        val bottomMarginPx = if (queueBaseActivity.playingAudiobook != null) {
            (74 * scale).toInt()
        } else {
            (24 * scale).toInt()
        }
        // Both FABs get the same margins, so the one on the empty-state view and the one over the
        // list line up.
        layoutParams.setMargins(0, 0, baseMarginPx, bottomMarginPx)
        emptyPlaylistFabLayoutParams.setMargins(0, 0, baseMarginPx, bottomMarginPx)
        binding.addDeletePlaylistItemCreatePlaylistFab.setLayoutParams(layoutParams)
        binding.addDeletePlaylistItemPlaylistsEmptyPlaylistView.createPlaylistFab.setLayoutParams(emptyPlaylistFabLayoutParams)
    }
    //endregion

    private fun handleEvent(event: AddDeletePlaylistItemViewModel.AddDeletePlaylistItemEvent) {
        // On Success, the updated ids are sent to the parent before the fragment closes, so the
        // listener under "fragment_result_key" receives them.
        if (event is AddDeletePlaylistItemViewModel.AddDeletePlaylistItemEvent.Success) {
            val result = bundleOf()
            // Reads allUpdateIds at the moment of success, which reflects the playlists changed by
            // this save.
            result.putStringArray("update_ids", viewModel.allUpdateIds)

            setFragmentResult("fragment_result_key", result)

            val appContext = requireContext().applicationContext

            // The refresh is started without waiting for it, so closing the screen is not delayed
            // by the server call.
            object : AsyncOp() {
                override fun performWorkInBackgroundThread() {
                    // This runs on a background thread after the screen may already be closing.
                    // The application context is taken beforehand, so it stays valid after the
                    // fragment detaches.
                    val context = appContext
                    val app = QueueApplication.from(context)

                    // Refresh the playlist manifest from the server.
                    app.playlistManifest.populateFromServer()
                }
            }.start()

            if (dialog != null) {
                dialog?.dismiss()
            } else {
                val upIntent = NavUtils.getParentActivityIntent(requireActivity())
                if (upIntent != null) {
                    upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    requireActivity().startActivity(upIntent)
                }
                requireActivity().finish()
            }
        } else if (event is AddDeletePlaylistItemViewModel.AddDeletePlaylistItemEvent.ItemAdded) {
            // Adding and removing each record two events: a generic Firebase event and a named
            // event that carries the element's attributes.
            AnalyticsEvent.Builder()
                .addEventName("add_to_playlist")
                .build()
                .recordFirebaseEvent(context)
            broadcastAnalyticsEvent(
                eventName = "contentItemAddedToPlaylistViaMorePlaylistsView",
                contentElement = event.contentElement
            )
        } else if (event is AddDeletePlaylistItemViewModel.AddDeletePlaylistItemEvent.ItemDeleted) {
            broadcastAnalyticsEvent(
                eventName = "contentItemRemovedFromPlaylistViaMorePlaylistsView",
                contentElement = event.contentElement
            )

            AnalyticsEvent.Builder()
                .addEventName("remove_from_playlist")
                .build()
                .recordFirebaseEvent(context)
        }
    }

    private fun handleState(uiState: AddDeletePlaylistItemUiState) {
        // The swipe-refresh spinner follows isLoading, and while loading nothing else is redrawn,
        // so the previous list stays on screen.
        binding.addDeletePlaylistItemSwipeRefresh.isRefreshing = uiState.isLoading

        if (uiState.isLoading) {
            return
        }

        // A new error replaces any toast still showing instead of queuing behind it.
        if (uiState.isError) {
            toastMessage.cancel()

            toastMessage = Toast.makeText(
                requireContext(),
                uiState.errorMessage?.asString(requireContext()),
                Toast.LENGTH_SHORT
            )

            toastMessage.show()
        }

        binding.addDeletePlaylistItemSavePlaylistItemButton.isVisible = uiState.isSaveButtonVisible

        // The empty-state view appears only when there are no playlists and no search query; an
        // empty search result keeps the list layout, whose count then reads "0 " plus the plural
        // string.
        if (uiState.playlistsInfo.isEmpty() && uiState.searchQuery.isBlank()) {
            binding.addDeletePlaylistItemPlaylistsEmptyPlaylistView.linearlayoutEmptyPlaylists.isVisible = true
            binding.addDeletePlaylistItemPlaylistsDetailLayout.isVisible = false
        } else {
            binding.addDeletePlaylistItemPlaylistsEmptyPlaylistView.linearlayoutEmptyPlaylists.isVisible = false
            binding.addDeletePlaylistItemPlaylistsDetailLayout.isVisible = true
        }

        binding.addDeletePlaylistItemPlaylistsCountTextView.text = formatPlaylistsCount(
            numOfItem = uiState.playlistsInfo.size
        )

        // The adapter receives the playlist list as given by uiState.
        addDeletePlaylistItemAdapter.submitList(uiState.playlistsInfo)
    }
}
