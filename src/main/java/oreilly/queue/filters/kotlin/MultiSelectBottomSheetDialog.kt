/*
 * Shows the options of one multi-select filter, chosen by filterId, as a checkable list in a
 * bottom sheet, and pushes the chosen values into view models shared across the searchFragment
 * graph. The caller sets filterModelList, filterId and the callbacks after newInstance;
 * onCreateView seeds FilterDialogViewModel from the list on first creation and otherwise restores
 * filterId. onViewCreated then looks up the filter, builds the adapter from its current selection,
 * sets the title and wires the buttons. Every button goes through handleFilter, which stores a
 * changed selection and asks SearchViewModel to apply the whole filter map.
 */
package oreilly.queue.filters.kotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quadalor.queue.R
import com.quadalor.queue.databinding.MultiSelectBottomSheetDialogBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.search.kotlin.AllFilterBottomSheet
import oreilly.queue.search.kotlin.SearchViewModel

@AndroidEntryPoint
class MultiSelectBottomSheetDialog : Hilt_MultiSelectBottomSheetDialog() {

    private var _binding: MultiSelectBottomSheetDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Stays null unless the looked-up filter is MultiSelectable.
     */
    private var adapter: MultiSelectFilterAdapter? = null
    /**
     * Both view models are scoped to the searchFragment graph, so their state outlives this dialog
     * and is shared with the other screens in that graph.
     */
    private val viewModel by navGraphViewModels<FilterDialogViewModel>(R.id.searchFragment) { defaultViewModelProviderFactory }
    private val searchViewModel by navGraphViewModels<SearchViewModel>(R.id.searchFragment) { defaultViewModelProviderFactory }

    /**
     * Callbacks and fields are set by the caller after newInstance and are not saved in arguments;
     * only filterId is kept in the saved instance state, the rest is lost if the fragment is recreated.
     */
    var onFilterSelected: ((String, Any) -> Unit)? = null
    var onFilterApplied: ((Map<String, FilterModel>) -> Unit)? = null
    var filterModelList: ArrayList<FilterModel> = arrayListOf()
    var filterId = ""

    /**
     * A filter of any other type leaves the adapter null and the list empty.
     */
    private fun filterSelected(filterId: String) {
        val filter = viewModel.getFilterInfo(filterId)
        when (filter) {
            is FilterModel.MultiSelectable -> showMultiSelectable(filter)
            else -> {}
        }
    }

    private fun showMultiSelectable(filterModelInfo: FilterModel.MultiSelectable) {
        val selectedFilters = filterModelInfo.convertSelectedFilterToBooleanArray()
        adapter = MultiSelectFilterAdapter(
            requireContext(),
            filterModelInfo.selectableFilter, selectedFilters)

        binding.rvFilter.adapter = adapter
        binding.btnClear.setOnClickListener {

            // Collects the positions of options whose key is in defaultFilter. For example,
            // options [a, b, c] with defaultFilter containing b give [1], so b stays checked after
            // clearing. A null defaultFilter gives an empty list.
            val defaultFilterIndex = arrayListOf<Int>()
            filterModelInfo.selectableFilter.forEachIndexed { index, selectableFilter ->
                if (filterModelInfo.defaultFilter?.contains(selectableFilter.key) == true) {
                    defaultFilterIndex.add(index)
                }
            }
            adapter?.clearAllSelectedFilter(defaultFilterIndex)
            // Clearing is applied at once, without waiting for another button press.
            handleFilter()
        }
    }

    private fun handleFilter() {
        // The cast and the !! on the adapter rely on filterSelected having found a MultiSelectable
        // filter for this same filterId.
        val filter = viewModel.getFilterInfo(filterId) as FilterModel.MultiSelectable
        val selection = adapter!!.getSelectedFilter()
        if (viewModel.isSelectedFilterChange(filter.filterId, selection)) {
            viewModel.getSelectedFilter()
            // Runs only when the selection differs from the stored one. The callback fires before
            // the view model records the new values.
            onFilterSelected?.invoke(filter.filterId, selection)
            viewModel.multiChoiceFilterSelected(
                filter.filterId,
                selection
            )
        }
        // Applying happens even when nothing changed, so every press triggers a search with the
        // full current map.
        onFilterApplied?.invoke(viewModel.getFilterModelInfo())
        searchViewModel.applyFilter(viewModel.getFilterModelInfo())

    }

    private fun handleTitle() {
        // Any id not listed here, including an empty one, gets the start-time title.
        binding.tvTitle.text = when(filterId) {
            "contentType" -> getString(R.string.all_filter_formats)
            "language" -> getString(R.string.all_filter_language)
            "duration" -> getString(R.string.all_filter_duration)
            "publishers" -> getString(R.string.all_filter_publishers)
            "topics" -> getString(R.string.all_filter_skills)
            else -> getString(R.string.all_filter_start_time)
        }
    }

    private fun setupBottomSheetHeightOfContent() {
        try {
            val bottomSheetDialog = dialog as BottomSheetDialog
            // The listener runs once the dialog is shown, when the design_bottom_sheet view
            // exists. It opens the sheet fully expanded and sized to its content. Any exception is
            // printed and the sheet keeps its default behaviour.
            bottomSheetDialog.setOnShowListener { _ ->
                val parentLayout = dialog?.findViewById<View>(
                    com.oreilly.base_ui.R.id.design_bottom_sheet)
                val bottomSheet = parentLayout as FrameLayout
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.isDraggable = true
                bottomSheetBehavior.isFitToContents = true
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MultiSelectBottomSheetDialogBinding.inflate(inflater, container, false)
        // Only a first creation copies the caller's list into the view model. After recreation the
        // list and the callbacks are back to their defaults, and only filterId comes back from the
        // bundle.
        if (savedInstanceState == null) {
            viewModel.filterDisplayInfo = filterModelList
        } else {
            filterId = savedInstanceState.getString(KEY_FILTER_ID, filterId)
        }
        onFilterApplied?.invoke(viewModel.getFilterModelInfo())
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_FILTER_ID, filterId)
    }

    companion object {
        private const val KEY_FILTER_ID = "filter_id"

        fun newInstance(): MultiSelectBottomSheetDialog {
            return MultiSelectBottomSheetDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomSheetHeightOfContent()
        // Must run after the binding exists. It creates the adapter that handleFilter later needs.
        filterSelected(filterId)
        handleTitle()


        binding.ivNavigateBack.setOnClickListener {
            handleFilter()
            lifecycleScope.launch {
                // Each search state update toggles the loading overlay and shows a toast on error.
                // Once the search is neither loading nor failed, the sheet closes and
                // AllFilterBottomSheet opens with the current filter map.
                searchViewModel.uiState.collectLatest { uiState ->
                    handleLoadingState(uiState.isLoading)
                    if (uiState.isError) {
                        Toast.makeText(requireContext(), getString(R.string.filter_has_error), Toast.LENGTH_LONG)
                            .show()
                    } else if (!uiState.isLoading && !uiState.isError) {
                        dismiss()

                        val selectionDialog = AllFilterBottomSheet.newInstance()
                        selectionDialog.currentSelection = viewModel.getFilterModelInfo()
                        selectionDialog.show(parentFragmentManager, "AllFilterBottomSheet")
                    }
                }
            }
        }

        // Closes right after applying, without waiting for the search state.
        binding.btnShowResults.setOnClickListener {
            handleFilter()
            this.dismiss()
        }
    }

    private fun handleLoadingState(isLoading: Boolean) {
        // Returning isLoading makes the overlay swallow touches only while a search is loading.
        binding.overlay.root.setOnTouchListener { _, _ -> isLoading }
        binding.rvFilter.isEnabled = !isLoading
        binding.overlay.root.visibility = if (isLoading) View.VISIBLE else View.GONE

        binding.btnClear.isClickable = !isLoading
        binding.btnShowResults.isEnabled = !isLoading
        binding.ivNavigateBack.isEnabled = !isLoading
        binding.bottomSheetDragHandleView.isEnabled = !isLoading
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive by this fragment.
        _binding = null
    }

}
