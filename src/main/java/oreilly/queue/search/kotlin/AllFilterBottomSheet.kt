/*
 * Shows a bottom sheet that lists every search filter and routes each tap to the matching picker
 * sheet. On view creation it copies the filters from the search view model into the sheet's own
 * view model, and the adapter draws from that copy. Tapping a row dismisses this sheet and opens a
 * multi-select, single-select or skill picker for that filter id, each given the current filter
 * model from the search view model. Reset clears the search filters first, then copies them again
 * into the sheet's view model and the adapter.
 */
package oreilly.queue.search.kotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.navGraphViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quadalor.queue.R
import com.quadalor.queue.databinding.AllFilterDialogBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.filters.kotlin.AllFilterBottomSheetViewModel
import oreilly.queue.filters.kotlin.FilterSkillBottomSheet
import oreilly.queue.filters.kotlin.MultiSelectBottomSheetDialog
import oreilly.queue.filters.kotlin.SingleSelectBottomSheetDialog
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.utils.extensions.isTablet

@AndroidEntryPoint
class AllFilterBottomSheet : Hilt_AllFilterBottomSheet() {
    /**
     * Set in onCreateView; the binding getter below throws if it is read before then.
     */
    private var _binding: AllFilterDialogBinding? = null
    private var adapter: AllFilterAdapter? = null

    var onFilterApplied: ((allFilters: Map<String, FilterModel>) -> Unit)? = null
    var currentSelection: Map<String, FilterModel> = emptyMap()

    /**
     * Both view models are scoped to the searchFragment navigation graph, so they are shared with
     * other destinations in that graph and keep their state after this sheet is dismissed.
     */
    private val allFilterBottomSheetViewModel: AllFilterBottomSheetViewModel by navGraphViewModels(R.id.searchFragment) { defaultViewModelProviderFactory }
    private val searchViewModel: SearchViewModel by navGraphViewModels(R.id.searchFragment) { defaultViewModelProviderFactory }

    /**
     * Registers a show listener that finds the dialog's design_bottom_sheet container and returns
     * early if it is missing. Tablets expand the sheet and fit it to its content. Phones set the
     * container height to MATCH_PARENT before expanding, so the sheet opens at full screen height
     * instead of its peek height. If the dialog is not a BottomSheetDialog, the cast failure is
     * only logged and the default behaviour remains.
     */
    private fun configureBottomSheetToStartFullHeight(v: View) {
        dialog?.setOnShowListener {
            try {
                val d = it as BottomSheetDialog
                val bottomSheet: FrameLayout =
                    d.findViewById<FrameLayout>(com.oreilly.base_ui.R.id.design_bottom_sheet)
                        ?: return@setOnShowListener

                val behaviour = BottomSheetBehavior.from(bottomSheet)
                if (context?.isTablet() == true) {
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    behaviour.isDraggable = true
                    behaviour.isFitToContents = true
                } else {
                    val layoutParams = bottomSheet.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    bottomSheet.layoutParams = layoutParams
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    behaviour.isDraggable = true
                }
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
    }

    private val binding: AllFilterDialogBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = AllFilterDialogBinding.inflate(inflater, container, false)
        // Runs on every view creation, so the list always starts from the search screen's current
        // filter state.
        allFilterBottomSheetViewModel.setAllFilter(searchViewModel.getAllFilters())
        configureBottomSheetToStartFullHeight(binding.root)

        // The steps run in order: reset the search filters, copy them again, then hand them to the
        // adapter. Skipping the copy would leave the adapter showing the old selections.
        binding.tvReset.setOnClickListener {
            searchViewModel.resetAllFilter()
            allFilterBottomSheetViewModel.setAllFilter(searchViewModel.getAllFilters())
            adapter?.allFilters = allFilterBottomSheetViewModel.getAllFilters()
        }

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnShowResults.setOnClickListener {
            dismiss()
        }

        // Each branch dismisses this sheet before showing a picker on parentFragmentManager. An id
        // that is not listed does nothing.
        adapter = AllFilterAdapter() { filterId ->
            when (filterId.id) {
                "startTime", "duration", "language", "contentType" ->{
                    dismiss()
                    // The non-null assertion throws if the search view model has no filter under
                    // this id.
                    val filter = searchViewModel.getAllFilters()[filterId.id]!!
                    val bottomSheetDialog = MultiSelectBottomSheetDialog.newInstance()
                    bottomSheetDialog.filterModelList = arrayListOf(filter)
                    bottomSheetDialog.filterId = filterId.id
                    bottomSheetDialog.show(parentFragmentManager, "MultiSelectionBottomSheet")
                }

                "sortBy", "contentLevel", "ratings", "publicationDate" ->{
                    dismiss()
                    val filter = searchViewModel.getAllFilters()[filterId.id]!!
                    val bottomSheetDialog = SingleSelectBottomSheetDialog.newInstance()
                    bottomSheetDialog.filterModelList = arrayListOf(filter)
                    bottomSheetDialog.filterId = filterId.id
                    bottomSheetDialog.show(parentFragmentManager, "SingleSelectionBottomSheet")
                }

                "topics", "publishers" ->{
                    val filter = searchViewModel.getAllFilters()[filterId.id]!!
                    // The cast throws a ClassCastException if the topics or publishers filter is
                    // not MultiSelectable.
                    navigateToSkillBottomSheet(filter as FilterModel.MultiSelectable, filterId.id)
                }

                else -> {
                    //Do Nothing.
                }
            }
        }
        // The adapter gets its data before it is attached to the RecyclerView.
        adapter?.allFilters = allFilterBottomSheetViewModel.getAllFilters()
        binding.rvAllFilters.adapter = adapter
    }


    /**
     * The filter is looked up again by id for the list. The filterModel argument only supplies the
     * filterId passed to the picker.
     */
    private fun navigateToSkillBottomSheet(filterModel: FilterModel.MultiSelectable, id: String) {
        dismiss()
        val bottomSheetDialog = FilterSkillBottomSheet.newInstance()
        val filter = searchViewModel.getAllFilters()[id]!!
        bottomSheetDialog.filterModelList = arrayListOf(filter)
        bottomSheetDialog.filterId = filterModel.filterId
        bottomSheetDialog.show(parentFragmentManager, "AllFilterBottomSheet")
    }

    companion object {
        /**
         * Creates the sheet with no arguments bundle. It takes its data from the shared view
         * models instead.
         */
        fun newInstance(): AllFilterBottomSheet {
            return AllFilterBottomSheet()
        }
    }
}
