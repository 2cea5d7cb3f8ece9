/*
 * A bottom sheet that lets the user pick one value for a single filter, named by filterId, either
 * from a list of options or, for "contentLevel", from a Compose range slider. The host sets
 * filterId, filterModelList and the two callbacks before showing it. onCreateView hands the list
 * to a view model shared across the search graph, and onViewCreated reads the filter back and
 * builds the matching UI. Each pick updates that view model and calls onFilterSelected. Applying
 * sends the combined filter map to onFilterApplied and the search view model, then watches the
 * search UI state until loading ends before dismissing.
 */
package oreilly.queue.filters.kotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.oreilly.base_ui.components.OrmSlider
import com.quadalor.queue.R
import com.quadalor.queue.databinding.SingleSelectBottomSheetDialogBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.search.kotlin.AllFilterBottomSheet
import oreilly.queue.search.kotlin.SearchViewModel

class SingleSelectBottomSheetDialog : BottomSheetDialogFragment() {

    private var _binding: SingleSelectBottomSheetDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Both view models are scoped to the searchFragment navigation graph, so other destinations in
     * that graph share them and they outlive this dialog.
     */
    private val viewModel: FilterDialogViewModel by navGraphViewModels(R.id.searchFragment)
    private val searchViewModel: SearchViewModel by navGraphViewModels(R.id.searchFragment)

    /**
     * Set only by showSingleSelectable, so it stays null in the "contentLevel" branch and
     * handleFilter skips its selection step there.
     */
    private var adapter: SingleSelectFilterAdapter? = null

    /**
     * Set by the host before the dialog is shown; onCreate restores it from the saved bundle after
     * recreation.
     */
    var filterId = ""
    /**
     * Read only on first creation; it is not saved, so after recreation the list already held by
     * the shared view model is used.
     */
    var filterModelList: ArrayList<FilterModel> = ArrayList()
    var onFilterSelected: ((String, Any) -> Unit)? = null
    var onFilterApplied: ((Map<String, FilterModel>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only filterId is restored; filterModelList and both callbacks stay at their defaults
        // after recreation, so the callbacks are null until the host sets them again.
        savedInstanceState?.getString(KEY_FILTER_ID)?.let { filterId = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_FILTER_ID, filterId)
    }

    /**
     * Commits the list selection, then publishes the whole filter map. For example, selectedIndex
     * 2 pushes selectableFilter[2] to the view model and onFilterSelected. An index of -1 means
     * nothing is selected, so only the publishing step runs. "contentLevel" is skipped because the
     * slider already recorded its choice.
     */
    private fun handleFilter() {
        val selectableFilter = viewModel.getFilterInfo(filterId) as FilterModel.SingleSelectable
        adapter?.let { adapter ->
            if (adapter.selectedIndex != -1 && filterId != "contentLevel") {
                viewModel.singleChoiceFilterSelected(
                    selectableFilter.filterId,
                    selectableFilter.selectableFilter[adapter.selectedIndex]
                )
                onFilterSelected?.invoke(
                    selectableFilter.filterId,
                    selectableFilter.selectableFilter[adapter.selectedIndex]
                )
            }
        }
        // The host callback gets the map before the search view model is asked to apply it.
        onFilterApplied?.invoke(viewModel.getFilterModelInfo())
        searchViewModel.applyFilter(newFilterInfo = viewModel.getFilterModelInfo())
    }

    /**
     * While loading, the overlay's touch listener returns true, so it swallows touches, and the
     * controls are disabled. The clear button is blocked through isClickable rather than
     * isEnabled.
     */
    private fun handleLoading(isLoading: Boolean) {
        binding.overlay.root.setOnTouchListener { _, _ ->
            isLoading
        }
        binding.rvFilter.isEnabled = !isLoading
        binding.overlay.root.isVisible = isLoading
        binding.btnClear.isClickable = !isLoading
        binding.btnShowResults.isEnabled = !isLoading
        binding.ivNavigateBack.isEnabled = !isLoading
        binding.bottomSheetDragHandleView.isEnabled = !isLoading
    }

    /**
     * Any id other than the three named ones gets the sort-by title.
     */
    private fun handleTitle() {
        binding.tvTitle.text = when (filterId) {
            "contentLevel" -> getString(R.string.all_filter_level)
            "ratings" -> getString(R.string.all_filter_ratings)
            "publicationDate" -> getString(R.string.all_filter_publication_date)
            else -> getString(R.string.all_filter_sort_by)
        }
    }

    /**
     * Called from the back arrow. It applies the filters first, then collects the search UI state
     * in this fragment's lifecycleScope. When a state arrives that is not loading, the sheet
     * dismisses itself and opens AllFilterBottomSheet seeded with the current filter map.
     */
    private fun navigate() {
        handleFilter()
        lifecycleScope.launch {
            searchViewModel.uiState.collectLatest { state ->
                handleLoading(isLoading = state.isLoading)
                if (!state.isLoading) {
                    dismiss()
                    AllFilterBottomSheet.newInstance().apply {
                        currentSelection = viewModel.getFilterModelInfo()
                    }.show(
                        parentFragmentManager,
                        "AllFilterBottomSheet"
                    )
                }
            }
        }
    }

    /**
     * Builds the option list. The starting row is the option matching selectedFilter, or the
     * default when selectedFilter is null. For example, with selectedFilter null and the default
     * matching item 1, selectedIndex is 1. If selectedFilter is set but no key matches,
     * indexOfFirst gives -1 and no row is selected, because ?: only replaces null.
     */
    private fun showSingleSelectable(currFilterModel: FilterModel.SingleSelectable) {
        val radioButtonsLabel = Array(currFilterModel.selectableFilter.size) {
            currFilterModel.selectableFilter[it].formattedLabelName
        }
        // The lazy delegate runs the search at most once, and only when the default is actually
        // needed.
        val defaultFilterIndex by lazy {
            currFilterModel.selectableFilter.indexOfFirst {
                it.key == currFilterModel.defaultFilter
            }
        }
        val selectedFilter = currFilterModel.selectedFilter
        val selectedIndex = selectedFilter?.let {
            currFilterModel.selectableFilter.indexOfFirst {
                it.key == selectedFilter
            }
        } ?: defaultFilterIndex

        // Tapping a row records the choice in the view model and the callback at once but does not
        // run a search; that waits for show results or the back arrow.
        adapter = SingleSelectFilterAdapter(
            filterOptions = radioButtonsLabel,
            selectedIndex = selectedIndex
        ) { position ->
            viewModel.singleChoiceFilterSelected(
                filterId = currFilterModel.filterId, selectedFilterInfoModel = currFilterModel.selectableFilter[position]
            )
            onFilterSelected?.invoke(currFilterModel.filterId, currFilterModel.selectableFilter[position])
        }
        binding.rvFilter.adapter = adapter
        binding.btnClear.setOnClickListener {
            // If the default exists, clearing reselects it without searching. Otherwise the filter
            // is reset, the list shows no selection, and handleFilter applies the result at once;
            // with index -1 it only publishes the map.
            if (defaultFilterIndex in currFilterModel.selectableFilter.indices) {
                adapter?.updateSelectedIndex(
                    index = defaultFilterIndex
                )

                viewModel.singleChoiceFilterSelected(
                    filterId = currFilterModel.filterId,
                    selectedFilterInfoModel = currFilterModel.selectableFilter[defaultFilterIndex]
                )
                onFilterSelected?.invoke(
                    currFilterModel.filterId,
                    currFilterModel.selectableFilter[defaultFilterIndex]
                )
            } else {
                viewModel.resetFilter(filterId)
                adapter?.updateSelectedIndex(-1)
                handleFilter()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SingleSelectBottomSheetDialogBinding.inflate(inflater, container, false)

        // The view model must hold filterModelList before getFilterInfo is called in
        // onViewCreated. The cast there fails if filterId does not name a SingleSelectable entry.
        // On recreation the shared view model still holds the list, so it is kept.
        if (savedInstanceState == null) {
            viewModel.filterDisplayInfo = filterModelList
        }
        // Gives the host the current filter map as soon as the view is created, before the user
        // changes anything.
        onFilterApplied?.invoke(viewModel.getFilterModelInfo())
        binding.ivNavigateBack.setOnClickListener {
            navigate()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment itself
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currFilterModel = viewModel.getFilterInfo(filterId) as FilterModel.SingleSelectable
        handleTitle()
        // The branch follows the model's own filterId, which the cast above ties to the requested
        // filter.
        when (currFilterModel.filterId) {
            "contentLevel" -> {
                // A missing default gives -1, so clear only selects the default when it exists.
                val defaultFilterIndex by lazy {
                    currFilterModel.selectableFilter.indexOfFirst {
                        it.key == currFilterModel.defaultFilter
                    }
                }
                binding.composeView.apply {
                    isVisible = true
                }
                // The slider replaces the list for levels, so the adapter is never created on this
                // path.
                binding.rvFilter.isVisible = false
                binding.btnClear.setOnClickListener {
                    // Clearing resets the slider, then selects the default level or resets the
                    // filter. Unlike the list path, it does not run a search.
                    viewModel.resetSlider()
                    if (defaultFilterIndex in currFilterModel.selectableFilter.indices) {
                        viewModel.singleChoiceFilterSelected(
                            filterId = currFilterModel.filterId, selectedFilterInfoModel = currFilterModel.selectableFilter[defaultFilterIndex]
                        )
                        onFilterSelected?.invoke(
                            currFilterModel.filterId,
                            currFilterModel.selectableFilter[defaultFilterIndex]
                        )
                    } else {
                        viewModel.resetFilter(currFilterModel.filterId)
                    }
                }
                binding.composeView.apply {
                    // The composition is disposed when the fragment's view lifecycle ends, so it
                    // tracks the same window as the binding.
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                    )
                    setContent {
                        // collectAsState recomposes the slider whenever the view model's position
                        // changes, including after resetSlider.
                        val sliderPosition by viewModel.sliderPosition.collectAsState()
                        val labels = listOf(
                            stringResource(R.string.filter_content_level_beginner),
                            stringResource(R.string.filter_content_level_intermediate),
                            stringResource(R.string.filter_content_level_advanced)
                        )

                        // onValueChange only moves the thumbs. onSelectionChange maps the final
                        // range to an option, which requires at least six options in that order:
                        // single positions 0, 1 and 2 pick items 0 to 2, while ranges 0–1, 1–2 and
                        // 0–2 pick items 3, 4 and 5.
                        OrmSlider(
                            labels = labels,
                            sliderPosition = sliderPosition,
                            onValueChange = { updatedPosition ->
                                viewModel.updateSliderPosition(updatedPosition)
                            },
                            onSelectionChange = { start, end ->
                                // Map the selected slider range to the matching level filter
                                val (startValue, endValue) = start to end
                                if (startValue == 0 && endValue == 0) {
                                    viewModel.singleChoiceFilterSelected(
                                        filterId = currFilterModel.filterId, selectedFilterInfoModel = currFilterModel.selectableFilter[0]
                                    )
                                    onFilterSelected?.invoke(
                                        currFilterModel.filterId,
                                        currFilterModel.selectableFilter[0]
                                    )
                                }
                                if (startValue == 1 && endValue == 1) {
                                    viewModel.singleChoiceFilterSelected(
                                        filterId = currFilterModel.filterId, selectedFilterInfoModel = currFilterModel.selectableFilter[1]
                                    )
                                    onFilterSelected?.invoke(
                                        currFilterModel.filterId,
                                        currFilterModel.selectableFilter[1]
                                    )
                                }
                                if (startValue == 2 && endValue == 2) {
                                    viewModel.singleChoiceFilterSelected(
                                        filterId = currFilterModel.filterId, selectedFilterInfoModel = currFilterModel.selectableFilter[2]
                                    )
                                    onFilterSelected?.invoke(
                                        currFilterModel.filterId,
                                        currFilterModel.selectableFilter[2]
                                    )
                                }
                                if (startValue == 0 && endValue == 1) {
                                    // Worked case: a range from 0 to 1 spans two adjacent levels
                                    // and selects selectableFilter[3]. Any pair not listed selects
                                    // nothing, yet the filter map is still applied below.
                                    viewModel.singleChoiceFilterSelected(
                                        filterId = currFilterModel.filterId, selectedFilterInfoModel = currFilterModel.selectableFilter[3]
                                    )
                                    onFilterSelected?.invoke(
                                        currFilterModel.filterId,
                                        currFilterModel.selectableFilter[3]
                                    )
                                }
                                if (startValue == 1 && endValue == 2) {
                                    viewModel.singleChoiceFilterSelected(
                                        filterId = currFilterModel.filterId, selectedFilterInfoModel = currFilterModel.selectableFilter[4]
                                    )
                                    onFilterSelected?.invoke(
                                        currFilterModel.filterId,
                                        currFilterModel.selectableFilter[4]
                                    )
                                }
                                if (startValue == 0 && endValue == 2) {
                                    viewModel.singleChoiceFilterSelected(
                                        filterId = currFilterModel.filterId, selectedFilterInfoModel = currFilterModel.selectableFilter[5]
                                    )
                                    onFilterSelected?.invoke(
                                        currFilterModel.filterId,
                                        currFilterModel.selectableFilter[5]
                                    )
                                }
                                onFilterApplied?.invoke(viewModel.getFilterModelInfo())
                                searchViewModel.applyFilter(newFilterInfo = viewModel.getFilterModelInfo())
                            }
                        )
                    }
                }
                // On the slider path, show results publishes the map and dismisses straight away
                // without waiting for loading; handleFilter's selection step is skipped because
                // the adapter is null and the filter is "contentLevel".
                binding.btnShowResults.setOnClickListener {
                    handleFilter()
                    dismiss()
                }
            }
            else -> {
                showSingleSelectable(currFilterModel)
                binding.btnShowResults.setOnClickListener {
                    // On the list path, show results keeps the sheet open and locked by
                    // handleLoading until the search state stops loading, then dismisses it.
                    lifecycleScope.launch {
                        handleFilter()
                        searchViewModel.uiState.collectLatest { state ->
                            handleLoading(isLoading = state.isLoading)
                            if (!state.isLoading) {
                                dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key under which filterId survives recreation.
         */
        private const val KEY_FILTER_ID = "filterId"

        /**
         * Takes no arguments; the caller configures the instance through its public properties
         * before showing it.
         */
        fun newInstance() = SingleSelectBottomSheetDialog()
    }
}
