/*
 * A full-screen dialog lets the user choose which playlists should hold one content item. It hands
 * selection, search, filtering, refresh and saving to AddDeletePlaylistItemViewModel. The view
 * model's uiState flow drives handleState, which switches between the empty and list views and
 * feeds the adapter. Its event channel drives handleEvent, which records analytics, broadcasts
 * item additions locally and, on success, publishes the updated ids as a fragment result and
 * closes the screen. New playlists come from a child CreateEditPlaylistDialog whose result arrives
 * through a fragment result listener, and a local receiver moves the create buttons when the
 * audiobook mini-player closes.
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
import oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemViewModel.AddDeletePlaylistItemEvent
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog
import oreilly.queue.utils.Ui
import oreilly.queue.utils.showToast
import oreilly.queue.widget.OrmTextInputLayout

@AndroidEntryPoint
class AddDeletePlaylistItemDialog : Hilt_AddDeletePlaylistItemDialog() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view tree is not held after it is
     * torn down.
     */
    private var _binding: AddDeletePlaylistItemDialogBinding? = null
    /**
     * Throws if read outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: AddDeletePlaylistItemViewModel by viewModels()
    /**
     * Assigned in onViewCreated, then replaced by each error toast in handleState; onPause cancels
     * whichever one is current.
     */
    private lateinit var toastMessage: Toast

    /**
     * Created on first access in initializeViews, then kept for the fragment's lifetime.
     */
    private val addDeletePlaylistItemAdapter by lazy { AddDeletePlaylistItemAdapter() }

    /**
     * Receiver to respond to audiobook closed intents.
     */
    private val audiobookClosedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Once the audiobook closes, recomputes the FAB margins so they no longer leave room for
        // the mini-player.
        override fun onReceive(context: Context, intent: Intent) {
            updateFabPositionForMiniPlayer()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned root to its
        // container.
        _binding = AddDeletePlaylistItemDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.OrmTheme_FullScreen_Dialog
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, so the animation step is
        // skipped in that case.
        dialog?.window?.apply {
            setWindowAnimations(R.style.DialogAnimationSlideUpAndDown)
        }
    }

    /**
     * Views and the adapter are wired before the flows are collected. Collection waits for
     * STARTED, which follows onViewCreated, so toastMessage is assigned before handleState can
     * run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeViews()
        initializeObservables()
        updateFabPositionForMiniPlayer()
        registerReceivers()

        toastMessage = Toast(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before _binding is cleared and while the fragment is still attached, so
        // requireContext in unregisterReceivers does not throw.
        unregisterReceivers()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Keeps a pending error toast from lingering after the screen leaves the foreground.
        toastMessage.cancel()
    }

    private fun initializeViews() = with(binding) {
        addDeletePlaylistItemPlaylistsRecyclerView.apply {
            adapter = addDeletePlaylistItemAdapter
            // Keeps up to four off-screen rows bound, so scrolling back to them needs no rebind.
            setItemViewCacheSize(4)
        }

        // The adapter reports the playlist id and its new checked state; the first argument is
        // ignored.
        addDeletePlaylistItemAdapter.setOnPlaylistSelected { _, playlistId, isSelected ->
            viewModel.playlistSelected(playlistId, isSelected)
        }

        addDeletePlaylistItemSwipeRefresh.setOnRefreshListener {
            viewModel.refreshPage()
        }

        addDeletePlaylistItemCreatePlaylistFab.setOnClickListener {
            createPlaylist()
        }

        addDeletePlaylistItemPlaylistsCreateNewPlaylistButton.apply {
            setOnClickListener {
                createPlaylist()
            }
        }

        // Shown as a dialog, it just dismisses. Hosted directly in an activity, it starts the
        // parent activity with CLEAR_TOP when one is declared, then finishes the current one.
        // handleEvent repeats this sequence on Success.
        addDeletePlaylistItemPlaylistsFragmentToolbar.setNavigationOnClickListener {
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
        addDeletePlaylistItemSavePlaylistItemButton.apply {
            setOnClickListener {
                viewModel.savePlaylist()
            }
            isAllCaps = true
        }

        addDeletePlaylistItemPlaylistsFilterImageButton.apply {
            setOnClickListener {
                //display filters
                val sortByFilter = createSortByFilter()
                // Sort-by is the only filter offered.
                val filters = ArrayList<FilterModel>().apply {
                    add(sortByFilter)
                }

                val filterDialog = FilterDialog.newInstance(filters)
                filterDialog.show(childFragmentManager, filterDialog.tag)
                // A FilterInfoModel selection is applied. Any other value, null included, clears
                // that filter by passing null.
                filterDialog.onFilterSelected = { filterId, selectedItem ->
                    if (selectedItem is FilterInfoModel) {
                        viewModel.updateFilter(filterId, selectedItem)
                    } else {
                        viewModel.updateFilter(filterId, null)
                    }
                }
            }
        }

        // Text changes, submits and focus changes from the search field reach searchViewListener
        // below.
        addDeletePlaylistItemPlaylistsSearchView.listener = searchViewListener
    }

    private fun initializeObservables() {
        // flowWithLifecycle stops collecting below STARTED and restarts on return, so a returning
        // screen renders the current state again.
        viewModel
            .uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { handleState(it) }
            .launchIn(lifecycleScope)

        // Registered on childFragmentManager, the same manager createPlaylist shows its dialog on,
        // and scoped to the view lifecycle. The new playlist id, when present, goes to
        // createNewPlaylist, and the message is shown whether or not an id came back.
        childFragmentManager.setFragmentResultListener(
            "CanEditPlaylistRequestKey",
            viewLifecycleOwner
        ) { _, bundle ->
            bundle.getString("CreateEditPlaylistIdKey")?.let {
                viewModel.createNewPlaylist(it)
            }
            context?.showToast(bundle.getString("CreateEditPlaylistMessageKey"))
        }

        // Events are collected under the same STARTED rule as the UI state.
        viewModel
            .addDeletePlaylistItemEventChannel
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { handleEvent(it) }
            .launchIn(lifecycleScope)
    }

    /**
     * Search View Listener
     */
    private val searchViewListener: OrmTextInputLayout.Listener = object : OrmTextInputLayout.Listener {
        // Each keystroke sends the whole current query to the view model.
        override fun onSearchQueryChanged(query: CharSequence) {
            viewModel.searchPlaylist(query.toString())
        }

        override fun afterSearchQueryChanged() {
        }

        // Submitting only hides the keyboard; filtering already happened as the text changed.
        override fun onSearchExecuted(query: String): Boolean {
            Ui.hideKeyboard(requireView())
            return true
        }

        override fun onEndIconTapped() {
        }

        override fun onSearchViewFocusChange(view: View, hasFocus: Boolean) {
        }
    }

    //Navigate to create Playlist Screen
    private fun createPlaylist() {
        // The four null arguments and CREATE mean no existing playlist is being edited.
        val dialog = CreateEditPlaylistDialog.newInstance(
            null,
            null,
            null,
            null,
            CreateEditPlaylistDialog.ActionType.CREATE
        )
        dialog.show(childFragmentManager, "CreateEditPlaylistTag")
    }

    /**
     * Returns the default sort by items
     */
    private fun createSortByFilter(): FilterModel {
        // Builds three single-select sort options. The default comes from the view model's
        // defaultSortByFilterPublic, and the preselected key comes from the current uiState, or
        // null when no sort has been chosen.
        val title = resources.getString(R.string.filters_sort_by)
        val filters: MutableList<FilterInfoModel> = ArrayList()
        filters.add(
            FilterInfoModel.WithOutItemAmount(
                filterKey = "2132083329",
                labelName = resources.getString(R.string.filters_sort_by_date_modified)
            )
        )
        filters.add(
            FilterInfoModel.WithOutItemAmount(
                filterKey = "2132083327",
                labelName = resources.getString(R.string.filters_sort_by_alphabetical)
            )
        )
        filters.add(
            FilterInfoModel.WithOutItemAmount(
                filterKey = "2132083331",
                labelName = resources.getString(R.string.filters_sort_by_date_viewed)
            )
        )

        return FilterModel.SingleSelectable(
            filterId = "2132083326",
            filterTitle = title,
            selectableFilter = filters,
            defaultFilter = viewModel.defaultSortByFilterPublic.key,
            selectedFilter = viewModel.uiState.value.sortByFilter?.key
        )
    }

    /**
     * Prefixes the count to the locale's plural form, for example 1 gives "1 " plus the singular
     * form and 3 gives "3 " plus the plural form.
     */
    private fun formatPlaylistsCount(numOfItem: Int): String {
        return "$numOfItem ${resources.getQuantityString(R.plurals.playlist, numOfItem)}"
    }

    private fun handleState(uiState: AddDeletePlaylistItemUiState) {
        // The refresh spinner mirrors isLoading. While loading, the method returns early and
        // leaves the previous list and visibility as they were.
        binding.addDeletePlaylistItemSwipeRefresh.isRefreshing = uiState.isLoading
        if (uiState.isLoading) {
            return
        }

        // The old toast is cancelled before the new one is made, so repeated errors replace each
        // other instead of queueing.
        if (uiState.isError) {
            //Showing Toast
            toastMessage.cancel()
            toastMessage = Toast.makeText(
                requireContext(),
                uiState.errorMessage?.asString(requireContext()),
                Toast.LENGTH_SHORT
            ).also {
                it.show()
            }
        }

        // The save button's visibility comes only from the state's isSaveButtonVisible flag.
        binding.addDeletePlaylistItemSavePlaylistItemButton.isVisible = uiState.isSaveButtonVisible

        // Showing/hiding of the playlist views.
        if (uiState.playlistsInfo.isEmpty() && uiState.searchQuery.isBlank()) {
            // The empty view appears only when there are no playlists and no search query. A query
            // with no matches, such as "abc", keeps the list layout visible with a count of 0.
            binding.addDeletePlaylistItemPlaylistsEmptyPlaylistView.linearlayoutEmptyPlaylists.isVisible =
                true
            binding.addDeletePlaylistItemPlaylistsDetailLayout.isVisible = false
        } else {
            binding.addDeletePlaylistItemPlaylistsEmptyPlaylistView.linearlayoutEmptyPlaylists.isVisible =
                false
            binding.addDeletePlaylistItemPlaylistsDetailLayout.isVisible = true
        }
        //Playlists count
        binding.addDeletePlaylistItemPlaylistsCountTextView.text =
            formatPlaylistsCount(uiState.playlistsInfo.size)

        //Setting List data
        addDeletePlaylistItemAdapter.submitList(uiState.playlistsInfo)
    }

    private fun handleEvent(event: AddDeletePlaylistItemEvent) {
        when (event) {
            is AddDeletePlaylistItemEvent.Success -> {
                // The ids from viewModel.allUpdateIds go to the parent fragment manager under
                // "fragment_result_key".
                val result = bundleOf(
                    "update_ids" to
                        viewModel.allUpdateIds
                )
                setFragmentResult("fragment_result_key", result)

                // Reloads the playlists with false, then closes the screen the same way as the
                // toolbar navigation.
                viewModel.getPlaylists(false)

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
            is AddDeletePlaylistItemEvent.ItemAdded -> {
                // An addition records a Firebase event and an attributed analytics event, then
                // sends a local broadcast carrying the playlist id and the content identifier.
                AnalyticsEvent.Builder()
                    .addEventName("add_to_playlist")
                    .build()
                    .recordFirebaseEvent(context)

                broadcastAnalyticsEvent(
                    eventName = "contentItemAddedToPlaylistViaMorePlaylistsView",
                    contentElement = event.contentElement
                )
                val intent = Intent("oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_ADDED_LOCALLY").apply {
                    putExtra("ID", event.playlistId)
                    putExtra("CONTENT_ID", event.contentElement.identifier)
                }
                // The application instance is used, so the broadcast does not depend on this
                // fragment's context.
                LocalBroadcastManager.getInstance(QueueApplication.instance)
                    .sendBroadcast(intent)
            }
            is AddDeletePlaylistItemEvent.ItemDeleted -> {
                // A deletion records analytics only; no local broadcast is sent for removals.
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
    }

    private fun broadcastAnalyticsEvent(eventName: String, contentElement: ContentElement) {
        // AnalyticsHelper builds the payload from the content element's attributes, and the event
        // is recorded against the application instance.
        AnalyticsEvent.Builder().addEventName(eventName)
            .addPayload(
                AnalyticsHelper.createContentElementAttributes(contentElement)
            )
            .build()
            .recordEvent(QueueApplication.instance)
    }

    private fun registerReceivers() {
        // The receiver is registered with LocalBroadcastManager, so it hears only broadcasts sent
        // inside this app.
        val audiobookClosedFilter = IntentFilter("INTENT_AUDIOBOOK_CLOSED")
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(audiobookClosedReceiver, audiobookClosedFilter)
    }

    private fun unregisterReceivers() {
        // Unregister to audiobook receiver.
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(audiobookClosedReceiver)
    }

    /**
     * Method that can be called to update the FAB position dynamically to account for whether the mini-player is visible.
     */
    private fun updateFabPositionForMiniPlayer() {
        // The host activity must be a QueueBaseActivity, or this cast throws. Margins are dp
        // converted to pixels: at density 2.0 they are 48 px normally and 148 px above the
        // mini-player, and at density 3.0 they are 72 and 222.
        val activity = activity as QueueBaseActivity
        val res = activity.resources
        val fabMargin = (24 * res.displayMetrics.density).toInt()
        val fabPlaceWithMiniPlayer =
            (74 * res.displayMetrics.density).toInt()

        binding.run {
            val layoutParams =
                addDeletePlaylistItemCreatePlaylistFab.layoutParams as ConstraintLayout.LayoutParams
            val layoutParamsEmpty =
                addDeletePlaylistItemPlaylistsEmptyPlaylistView
                    .createPlaylistFab
                    .layoutParams as LinearLayout.LayoutParams

            // Both create buttons, in the list and in the empty-state view, get the same end
            // margin. Their bottom margin grows only while playingAudiobook is non-null.
            layoutParams.setMargins(
                0,
                0,
                fabMargin,
                if (activity.playingAudiobook != null) fabPlaceWithMiniPlayer else fabMargin
            )

            layoutParamsEmpty.setMargins(
                0,
                0,
                fabMargin,
                if (activity.playingAudiobook != null) fabPlaceWithMiniPlayer else fabMargin
            )

            // The params are assigned back so the views lay out again with the new margins.
            addDeletePlaylistItemCreatePlaylistFab.layoutParams = layoutParams
            addDeletePlaylistItemPlaylistsEmptyPlaylistView
                .createPlaylistFab
                .layoutParams = layoutParamsEmpty
        }
    }

    companion object {
        /**
         * Puts the content API URL and the content element into the argument bundle, which is
         * restored when the fragment is recreated. The element is stored with putSerializable.
         */
        @JvmStatic
        fun newInstance(
            contentApiUrl: String,
            contentElement: ContentElement
        ): AddDeletePlaylistItemDialog {

            return AddDeletePlaylistItemDialog().apply {
                arguments = Bundle().apply {
                    putString("content_api_url", contentApiUrl)
                    putSerializable("content_element", contentElement)
                }
            }
        }
        /**
         * Tag under which callers can show and find this dialog.
         */
        const val TAG = "AddDeletePlaylistItemFragment"
    }
}
