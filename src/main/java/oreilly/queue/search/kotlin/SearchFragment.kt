/*
 * Turns typed text into suggestion requests and submitted queries into result refreshes, all
 * through SearchViewModel. Each text change calls getSuggestions, while a submitted query or a
 * tapped suggestion ends in runSearch, which drops focus and calls refresh. The view model's
 * uiState drives render, its paged searchResult feeds resultAdapter, and its searchEvent flow sets
 * the analytics screen name or updates chips. The binding exists only between onCreateView and
 * onDestroyView, while the adapters and the search listener are built once with the fragment and
 * outlive any single view.
 */
package oreilly.queue.search.kotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentSearchBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import oreilly.queue.analytics.AnalyticsClient
import oreilly.queue.content.BaseContentElementAdapterInterface
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.LiveEvent
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.filters.kotlin.FilterSkillBottomSheet
import oreilly.queue.filters.kotlin.MultiSelectBottomSheetDialog
import oreilly.queue.filters.kotlin.SingleSelectBottomSheetDialog
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemDialog
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog
import oreilly.queue.search.kotlin.domain.model.SearchSelectionTypeModel
import oreilly.queue.search.kotlin.domain.model.SuggestionType
import oreilly.queue.utils.Ui
import oreilly.queue.utils.viewLifecycleScope
import oreilly.queue.widget.OrmTextInputLayout

/**
 * Search screen: a query box with suggestions, filter chips and the paged results. The view model
 * lives on the searchFragment back-stack entry, where the filter sheets look it up.
 */
@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment(), SearchResultAdapter.Listener, SearchSuggestionsResultAdapter.Listener {

    /**
     * Null when the fragment is not hosted by a navigation graph (SearchActivity).
     */
    private val navController: NavController?
        get() = runCatching { findNavController() }.getOrNull()

    /**
     * Without a navigation graph the fragment itself owns the model, so each fragment in
     * SearchActivity gets its own. Inside a graph, every fragment that asks for the searchFragment
     * entry gets the same instance. The fragment's own default factory is used for either owner.
     */
    private val viewModel: SearchViewModel by viewModels(
        ownerProducer = { navController?.getBackStackEntry(R.id.searchFragment) ?: this },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    /**
     * Set only between onCreateView and onDestroyView; keeping it after that would hold on to the
     * destroyed view hierarchy.
     */
    private var _binding: FragmentSearchBinding? = null
    /**
     * Throws outside that window, so only view callbacks and code they call may use it; render
     * reads _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Built with the fragment, not the view, so paging state survives view recreation. Every
     * refresh that ends in NotLoading, an empty result included, reports contentLoaded; append and
     * prepend states are not checked.
     */
    private val resultAdapter = SearchResultAdapter(this).apply {
        addLoadStateListener { loadStates ->
            if (loadStates.refresh is LoadState.NotLoading) viewModel.contentLoaded()
        }
    }
    private val suggestionsAdapter = SearchSuggestionsResultAdapter(this)
    /**
     * Tapping a chip opens the sheet for that chip's filter through showFilterSheet.
     */
    private val chipAdapter = FilterItemChipAdapter { filter -> showFilterSheet(filter) }

    private val searchViewListener = object : OrmTextInputLayout.Listener {
        // A typed query is stored as the term and marked not suggested before the search runs, so
        // the view model has both when refresh is called.
        override fun onSearchExecuted(query: String): Boolean {
            viewModel.updateSearchTerm(query)
            viewModel.updateIsSuggested(false)
            runSearch()
            return true
        }

        // Whether suggestions show depends on the query box's focus, which uiState does not hold,
        // so the current state is rendered again whenever focus changes.
        override fun onSearchViewFocusChange(v: View, hasFocus: Boolean) {
            render(viewModel.uiState.value)
        }

        override fun onEndIconTapped() {
            viewModel.getSuggestions(null)
        }

        // Every edit asks for suggestions with the whole current text.
        override fun onSearchQueryChanged(query: CharSequence) {
            viewModel.getSuggestions(query.toString())
        }

        override fun afterSearchQueryChanged() {}
    }

    /**
     * attachToParent is false because the fragment manager adds the returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            searchResultRecyclerView.adapter = resultAdapter
            searchSuggestionResultRecyclerView.adapter = suggestionsAdapter
            rvAllFilters.adapter = chipAdapter
            // Pulling down runs the search again for the current term.
            searchSwipeRefresh.setOnRefreshListener { viewModel.refresh() }
            // The text is put back without the listener, so restoring it asks for no suggestions.
            searchInputTextView.stopListeningForTextChanges()
            searchInputTextView.setText(viewModel.uiState.value.searchTerm)
            searchInputTextView.startListeningForTextChanges()
            // The listener is attached only after the restored text is in place.
            searchInputTextView.listener = searchViewListener
        }
        // The collectors run while the view is at least STARTED and are cancelled when it stops;
        // when collection starts again, uiState renders its current value.
        viewLifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collectLatest(::render) }
                // submitData suspends while a PagingData is in use; collectLatest cancels it when
                // a new PagingData arrives, so only the newest search feeds the list.
                launch { viewModel.searchResult.collectLatest(resultAdapter::submitData) }
                launch {
                    // A failed UpdateFilter event changes no chip; a successful one updates one
                    // chip for each entry of filterInfo.
                    viewModel.searchEvent.collectLatest { event ->
                        when (event) {
                            is SearchViewModel.SearchEvent.UpdateAnalyticScreenName ->
                                AnalyticsClient.setScreenName(activity, event.screenName)
                            is SearchViewModel.SearchEvent.UpdateFilter ->
                                if (event.isSuccessful) event.filterInfo.forEach(chipAdapter::updateFilter)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Returns without effect when there is no view, so it can be called from any callback. The
     * chips are reloaded from getAllFilters on every call, not taken from the state.
     */
    private fun render(state: SearchUiState) {
        val binding = _binding ?: return
        activity?.title = state.title?.asString(requireContext())
        with(binding) {
            searchSwipeRefresh.isRefreshing = state.isLoading
            chipAdapter.filters = viewModel.getAllFilters().values.toList()
            searchRecentlyAddedLabelLayout.isVisible = state.isRecentlyAddedLabelVisible
            // -1 is passed while the search info is not loaded, whatever totalContentAmount holds;
            // once it is loaded, a total of 42 is shown as 42.
            searchSupportLayout.count = if (state.isSearchInfoLoaded) state.totalContentAmount else -1
            // An error always shows the offline view. The offline flag alone shows it only when no
            // load is running, so offline with loading still true keeps it hidden until loading
            // stops.
            searchOfflineView.isVisible = state.isError || (state.isOfflineViewVisible && !state.isLoading)
            // A null message leaves the offline view's earlier message in place.
            state.errMessage?.let { searchOfflineView.errorMessage = it.asString(requireContext()) }
            // Suggestions show only while the user is typing in the query box.
            searchSuggestionResultLayout.isVisible =
                state.isSuggestSearchResultVisible && searchInputTextView.editText?.hasFocus() == true
            suggestionsAdapter.submitList(state.suggestions)
            // The message under the suggestions shows only while the user is searching and a
            // message exists; otherwise its text is set to null.
            searchSuggestionResultTextView.isVisible = state.isUserSearching && state.errMessage != null
            searchSuggestionResultTextView.text = state.errMessage?.asString(requireContext())
            // Reads the visibility assigned just above, so results and suggestions never show
            // together; moving this line above that assignment would use the old value.
            searchResultFrameLayout.isVisible = !searchSuggestionResultLayout.isVisible
        }
    }

    /**
     * With focus cleared, render hides the suggestions and shows the results frame; refresh then
     * runs the search for the stored term.
     */
    private fun runSearch() {
        binding.searchInputTextView.clearFocus()
        Ui.hideKeyboard(binding.root)
        viewModel.refresh()
    }

    private fun showFilterSheet(filter: FilterModel) {
        // Both filter kinds carry a filterId, which picks the sheet and becomes its fragment tag.
        val filterId = when (filter) {
            is FilterModel.SingleSelectable -> filter.filterId
            is FilterModel.MultiSelectable -> filter.filterId
        }
        // For example, "duration" opens the multi-select sheet, "publishers" the skill sheet, and
        // any id not listed here the single-select sheet. The all-filter sheet gets no list of its
        // own.
        val sheet = when (filterId) {
            "allFilter" -> AllFilterBottomSheet.newInstance()
            "startTime", "duration", "language", "contentType" -> MultiSelectBottomSheetDialog.newInstance().also {
                it.filterModelList = arrayListOf(filter)
                it.filterId = filterId
            }
            "topics", "publishers" -> FilterSkillBottomSheet.newInstance().also {
                it.filterModelList = arrayListOf(filter)
                it.filterId = filterId
            }
            else -> SingleSelectBottomSheetDialog.newInstance().also {
                it.filterModelList = arrayListOf(filter)
                it.filterId = filterId
            }
        }
        // Tagged with the filter id, so an open sheet can be found by its filter in
        // childFragmentManager.
        sheet.show(childFragmentManager, filterId)
    }

    /**
     * A suggestion without a name does nothing.
     */
    override fun onClick(suggestionInfo: SuggestionType.Info) {
        val query = suggestionInfo.name ?: return
        // Recorded before the text is replaced, so the searchTerm in uiState is still what the
        // user typed and is passed beside the chosen query.
        viewModel.updateSuggestedAnalytics(true, suggestionInfo.type, viewModel.uiState.value.searchTerm, query)
        with(binding.searchInputTextView) {
            // Listening stops around setText so that the picked text asks for no new suggestions.
            stopListeningForTextChanges()
            setText(query)
            startListeningForTextChanges()
        }
        runSearch()
    }

    /**
     * The three analytics calls are sent for every tap, before any navigation.
     */
    override fun onClick(contentElement: ContentElement, position: Int, queryIdentifier: String) {
        viewModel.sendAmplitudeAnalytics(contentElement, position)
        viewModel.sendAmplitudeClickSearchContentAnalytics(contentElement)
        viewModel.sendSearchInteractionsSelected(contentElement, SearchSelectionTypeModel.QUEUE)
        val nc = navController
        // Playlists and live events go to their own destinations only inside a navigation graph.
        // Every other case, including any element outside a graph, goes to
        // decorateDetailViewForContentElement with a controller that may be null.
        when {
            nc != null && contentElement is Playlist -> nc.navigate(
                SearchFragmentDirections.actionSearchFragmentToPlaylistDetailFragment(contentElement.identifier)
            )
            nc != null && contentElement is LiveEvent -> nc.navigate(
                SearchFragmentDirections.actionSearchFragmentToLiveEventDetailFragment(contentElement.ournString, false)
            )
            else -> BaseContentElementAdapterInterface.decorateDetailViewForContentElement(
                requireContext(), contentElement, null, nc
            )
        }
    }

    /**
     * The dialog gets both the element and its apiUrl.
     */
    override fun addDeleteItemPlaylist(contentElement: ContentElement) {
        AddDeletePlaylistItemDialog.newInstance(contentElement.apiUrl, contentElement)
            .show(childFragmentManager, AddDeletePlaylistItemDialog::class.java.simpleName)
    }

    /**
     * Editing and duplicating open the same dialog with the playlist's identifier, title,
     * description and sharing mode, differing only in the action type.
     */
    override fun editPlaylist(playlist: Playlist) = showCreateEditPlaylistDialog(
        playlist, CreateEditPlaylistDialog.ActionType.UPDATE
    )

    override fun duplicatePlaylist(playlist: Playlist) = showCreateEditPlaylistDialog(
        playlist, CreateEditPlaylistDialog.ActionType.DUPLICATE
    )

    /**
     * A new playlist has no fields yet, so only the content's apiUrl goes with the CREATE action.
     */
    override fun createNewPlaylist(contentElement: ContentElement) {
        CreateEditPlaylistDialog.newInstance(
            null, null, null, null, CreateEditPlaylistDialog.ActionType.CREATE, contentElement.apiUrl
        ).show(childFragmentManager, CreateEditPlaylistDialog::class.java.simpleName)
    }

    private fun showCreateEditPlaylistDialog(playlist: Playlist, actionType: CreateEditPlaylistDialog.ActionType) {
        CreateEditPlaylistDialog.newInstance(
            playlist.identifier, playlist.title, playlist.description, playlist.sharingMode, actionType
        ).show(childFragmentManager, CreateEditPlaylistDialog::class.java.simpleName)
    }

    companion object {
        /**
         * Packs the arguments with SearchFragmentArgs, so a fragment made here reads them the same
         * way as one opened by the navigation graph.
         */
        fun newInstance(screenName: SearchScreenName, searchTerm: String?) = SearchFragment().apply {
            arguments = SearchFragmentArgs(searchTerm, screenName).toBundle()
        }
    }
}
