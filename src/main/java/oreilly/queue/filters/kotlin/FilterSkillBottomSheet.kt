/*
 * Shows one multi-selectable filter, chosen by filterId, as a searchable list of options above a
 * row of chips that mirror the current picks. The caller sets filterModelList, filterId and the
 * callbacks before showing. onCreateView passes the list to FilterDialogViewModel, and
 * onViewCreated builds both adapters from that view model. A local selection list is kept in step
 * with the list and chip adapters through their callbacks. Back and "show results" both run
 * handleFilter, which pushes the selection to the view model, the callbacks and the shared
 * SearchViewModel; back also waits for loading to end and then reopens AllFilterBottomSheet.
 */
package oreilly.queue.filters.kotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quadalor.queue.R
import com.quadalor.queue.databinding.SkillFilterBottomSheetDialogBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.search.kotlin.AllFilterBottomSheet
import oreilly.queue.search.kotlin.SearchViewModel
import oreilly.queue.utils.Ui
import oreilly.queue.widget.OrmTextInputLayout

@AndroidEntryPoint
class FilterSkillBottomSheet : Hilt_FilterSkillBottomSheet() {

    private var _binding: SkillFilterBottomSheetDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window checkNotNull throws.
     */
    private val binding: SkillFilterBottomSheetDialogBinding get() = checkNotNull(_binding)

    private var adapter: SkillFilterAdapter? = null

    internal var filterSelectionAdapterChip: SkillFilterChipItemAdapter? = null
    internal val viewModel: FilterDialogViewModel by viewModels()
    /**
     * Scoped to the searchFragment navigation graph, so this instance is shared with the search
     * screen, and that destination must be on the back stack.
     */
    internal val searchViewModel: SearchViewModel by navGraphViewModels(R.id.searchFragment) { defaultViewModelProviderFactory }

    var onFilterApplied: ((allFilter: Map<String, FilterModel?>) -> Unit)? = null
    var onFilterSelected: ((filterId: String, selectedFilter: Any?) -> Unit)? = null

    /**
     * These fields are only assigned by the caller and are not written to saved state, so a
     * recreated sheet sees an empty list and an empty filterId.
     */
    var filterModelList: ArrayList<FilterModel> = arrayListOf()
    var allFilter: Map<String, FilterModel?> = emptyMap()
    var filterId: String = ""

    companion object {
        fun newInstance() = FilterSkillBottomSheet()
    }

    /**
     * When the dialog shows, it finds the Material sheet container, stretches it to full height,
     * expands it and locks dragging. If the cast fails, the error is only printed and the sheet
     * keeps its default size.
     */
    private fun configureBottomSheetToStartFullHeight(view: View?) {
        dialog?.setOnShowListener { dialog ->
            try {
                val bottomSheet =
                    (dialog as BottomSheetDialog).findViewById<FrameLayout>(com.oreilly.base_ui.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                    bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // Reassigning the same params object makes the view pick up the changed
                    // height.
                    bottomSheet.layoutParams = bottomSheet.layoutParams
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior.isDraggable = false
                }
            } catch (cast: ClassCastException) {
                cast.printStackTrace()
            }
        }
    }

    private fun filterSelected(filterId: String) {
        val filterModelInfo = viewModel.getFilterInfo(filterId)
        // Only multi-selectable filters are rendered; any other type leaves both lists without
        // adapters.
        if (filterModelInfo is FilterModel.MultiSelectable) {
            showMultiSelectable(filterModelInfo)
        }
    }

    private fun handleFilter() {
        val filterModel = viewModel.getFilterInfo(filterId)
        // Nothing is applied when filterId does not map to a multi-selectable filter, for example
        // after the fragment is recreated without its filter data.
        val multiSelectable = filterModel as? FilterModel.MultiSelectable ?: return
        // This is null when showMultiSelectable never ran, and then nothing is reported or
        // applied.
        val selectedFilter = adapter?.getSelectedFilter()

        if (selectedFilter != null) {
            // The view model and onFilterSelected hear about the selection only when it differs
            // from the stored one, but the apply below runs whenever a selection exists.
            if (viewModel.isSelectedFilterChange(multiSelectable.filterId, selectedFilter)) {
                viewModel.getSelectedFilter()
                onFilterSelected?.invoke(multiSelectable.filterId, selectedFilter)
                viewModel.multiChoiceFilterSelected(multiSelectable.filterId, selectedFilter)
            }

            onFilterApplied?.invoke(viewModel.getFilterModelInfo())
            searchViewModel.applyFilter(viewModel.getFilterModelInfo())
        }
    }

    internal fun handleLoadingState(isLoading: Boolean) = with(binding) {
        // The overlay swallows touches so the sheet can't be used while loading
        overlay.root.setOnTouchListener { view, motionEvent -> true }
        overlay.root.visibility = if (isLoading) View.VISIBLE else View.GONE
        overlay.root.isClickable = !isLoading
    }

    private fun handleTitle() {
        binding.apply {
            // Any other filterId, including an empty one, gets the publishers title.
            tvTitle.text = if (filterId == "topics") {
                getString(R.string.all_filter_skills)
            } else {
                getString(R.string.all_filter_publishers)
            }
        }
    }

    private fun showMultiSelectable(multiSelectable: FilterModel.MultiSelectable) {
        // The initial chips are the selectable entries whose key appears in selectedFilter. For
        // example, keys a, b, c with selected [b] give [b], and a null selectedFilter gives an
        // empty list.
        val selectedFilterList: MutableList<FilterInfoModel> = mutableListOf<FilterInfoModel>().apply {
            addAll(multiSelectable.selectableFilter.filter {
                multiSelectable.selectedFilter?.contains(it.key) == true
            })
        }

        // Tapping a chip unticks the matching row, then removes that entry by key from the local
        // list and from the chip row.
        filterSelectionAdapterChip = SkillFilterChipItemAdapter {
            adapter?.updateSelectedFilter(it, false)
            selectedFilterList.removeAll { filterInfoModel ->
                filterInfoModel.key == it.key
            }
            filterSelectionAdapterChip?.removeItem(it)
        }

        binding.rvFilterSelection.adapter = filterSelectionAdapterChip
        filterSelectionAdapterChip?.setItems(selectedFilterList)

        // Ticking a row appends it to the local list and the chips; unticking removes every entry
        // with the same key.
        adapter = SkillFilterAdapter(
            requireContext(),
            multiSelectable.selectableFilter.toMutableList(),
            onItemSelected = { filters, isSelected ->
                if (isSelected) {
                    selectedFilterList.add(filters)
                    filterSelectionAdapterChip?.addItem(filters)
                } else {
                    selectedFilterList.removeAll { it.key == filters.key }
                    filterSelectionAdapterChip?.removeItem(filters)
                }
            },
        ).apply {
            setItems(multiSelectable.selectableFilter)
        }

        // Restores the ticks from the stored selection so the list matches the initial chips.
        multiSelectable.selectedFilter?.let {
            adapter?.setSelectedItems(it)
        }

        binding.rvFilter.adapter = adapter
        // The chips are set again after 100 ms from the same list object, so any picks made in
        // that interval are included.
        binding.rvFilterSelection.postDelayed({
            filterSelectionAdapterChip?.setItems(selectedFilterList)
        }, 100)

        // Clear resets all three copies of the selection together so they stay consistent.
        binding.btnClear.setOnClickListener {
            adapter?.clearAllSelectedFilter()
            filterSelectionAdapterChip?.clearAllSelectedFilter()
            selectedFilterList.clear()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SkillFilterBottomSheetDialogBinding.inflate(inflater, container, false)

        // This must run before onViewCreated, because filterSelected reads the filter info from
        // the view model.
        viewModel.filterDisplayInfo = filterModelList
        // Reports the current state to the caller before the user changes anything.
        onFilterApplied?.invoke(viewModel.getFilterModelInfo())

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureBottomSheetToStartFullHeight(binding.root)
        filterSelected(filterId)
        handleTitle()

        binding.ivNavigateBack.setOnClickListener {
            handleFilter()

            // The overlay follows the search loading state. Each state that is not loading
            // dismisses this sheet and opens AllFilterBottomSheet with the view model's current
            // selection.
            lifecycleScope.launch {
                searchViewModel.uiState.collectLatest { state ->
                    handleLoadingState(state.isLoading)

                    if (!state.isLoading) {
                        dismiss()
                        val allFilterBottomSheet = AllFilterBottomSheet.newInstance()
                        allFilterBottomSheet.currentSelection = viewModel.getFilterModelInfo()
                        allFilterBottomSheet.show(parentFragmentManager, "AllFilterBottomSheet")
                    }
                }
            }
        }

        // Unlike back, this closes the sheet right away without waiting for the search to finish
        // loading.
        binding.btnShowResults.setOnClickListener {
            handleFilter()
            dismiss()
        }

        binding.searchInputTextView.listener = searchInputTextListener
    }

    /**
     * Every query path filters the list adapter; an empty string restores the full list.
     */
    private val searchInputTextListener = object : OrmTextInputLayout.Listener {
        override fun onEndIconTapped() {
            adapter?.filter("")
            Ui.hideKeyboard(requireView())
        }

        override fun onSearchExecuted(query: String): Boolean {
            adapter?.filter(query)
            binding.searchInputTextView.stopListeningForTextChanges()
            binding.searchInputTextView.clearFocus()
            Ui.hideKeyboard(requireView())
            return true
        }

        override fun onSearchQueryChanged(query: CharSequence) {
            adapter?.filter(query.toString())
            // The empty message shows only when the adapter exists and returns no results.
            binding.tvEmptySearch.isVisible = adapter?.getResults()?.isEmpty() == true
        }

        override fun onSearchViewFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                binding.searchInputTextView.startListeningForTextChanges()
                if (binding.searchInputTextView.text.isNotBlank()) {
                    // On regaining focus, existing text is applied again in lowercase so the list
                    // matches the field.
                    adapter?.filter(binding.searchInputTextView.text.toString().lowercase())
                }
            } else {
                binding.searchInputTextView.stopListeningForTextChanges()
                Ui.hideKeyboard(view)
            }
        }

        override fun afterSearchQueryChanged() {
            // Blank text resets the list to all options.
            if (binding.searchInputTextView.text.isBlank()) {
                adapter?.filter("")
            }
        }
    }
}
