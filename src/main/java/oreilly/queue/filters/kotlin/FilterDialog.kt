/*
 * A full-screen dialog fragment that renders a list of filters held by a fragment-scoped view
 * model and opens a single-choice or multi-choice sub-dialog when a filter row is tapped. The
 * caller supplies filters through filterModelList before the view is created, or later through
 * updateFilters, and listens through the onFilterApplied and onFilterSelected callbacks. The view
 * model's uiState is collected while the view is STARTED and drawn by handleState, which also
 * switches the loading look. Sub-dialog accepts write the choice back to the view model and report
 * it, and the apply button hands the view model's full filter map to onFilterApplied. Both
 * callbacks are cleared when the view is destroyed, so the caller must set them again after
 * recreation.
 */
package oreilly.queue.filters.kotlin

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.DialogInterface.OnShowListener
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FilterDialogBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.utils.handleVisualOverlaps
import oreilly.queue.utils.viewLifecycleScope

/**
 * Full screen dialog fragment with the filters.
 * User can see the available filters and the action for each filter.
 */
@AndroidEntryPoint
class FilterDialog : Hilt_FilterDialog() {

    private var _binding: FilterDialogBinding? = null
    /**
     * Non-null view of the binding; it throws if read before onCreateView or after onDestroyView
     * has cleared _binding.
     */
    private val binding get() = _binding!!

    /**
     * Invoked by the apply button with viewModel.getFilterModelInfo(), just before the dialog is
     * dismissed.
     */
    var onFilterApplied: ((Map<String, FilterModel>) -> Unit)? = null
    /**
     * Receives a filter id and the chosen value from the sub-dialogs; reset-all passes the
     * resource id's decimal text from Int.toString() and a null value.
     */
    var onFilterSelected: ((String, Any?) -> Unit)? = null

    private val filterAdapter = FilterDialogAdapter()

    /**
     * The owner is this fragment itself, so the view model lives in this dialog's own store; the
     * lazy skips synchronization.
     */
    private val viewModelOwner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * Store, creation extras and factory all come from viewModelOwner; because a Fragment
     * implements HasDefaultViewModelProviderFactory, the fragment's own default extras and factory
     * are used and the fallbacks are not reached.
     */
    private val viewModel: FilterDialogViewModel by createViewModelLazy(
        FilterDialogViewModel::class,
        { viewModelOwner.value.viewModelStore },
        {
            (viewModelOwner.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        },
        {
            (viewModelOwner.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory
        },
    )

    // initial filter array list
    var filterModelList: ArrayList<FilterModel> = arrayListOf()

    override fun getTheme(): Int {
        return R.style.OrmTheme_FullScreen_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned root view
        // itself.
        _binding = FilterDialogBinding.inflate(inflater, container, false)
        binding.root.handleVisualOverlaps(
            gravity = Gravity.TOP
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the callbacks and binding here keeps the destroyed view and the caller's
        // lambdas from being held by this instance.
        onFilterApplied = null
        onFilterSelected = null
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog and its window exist by then; it runs on every start.
        dialog?.window?.setWindowAnimations(R.style.DialogAnimationSlideUpAndDown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext())
            .setCurrentScreen(requireActivity(), "your_playlists_filters", null)
        // Views are set up first so the adapter is attached and filterDisplayInfo is seeded before
        // the first uiState emission is handled.
        initializeViews()
        initializeObservables()
    }

    /**
     * Puts the UI into the loading state, for when the calling Fragment waits for an async API call.
     */
    fun setUiToLoading() {
        viewModel.setUiToLoading()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            // Adding with no container makes the fragment show as a dialog;
            // commitAllowingStateLoss lets this run even after the host's state was saved, at the
            // cost of the transaction not surviving a restore.
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // the dialog is not shown
        }
    }

    /**
     * Initialize recyclerview and other fragment views.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initializeViews() {
        // The callback reads the map before dismissing, so it sees the view model's state as of
        // the tap.
        binding.filterViewApplyButton.setOnClickListener {
            onFilterApplied?.invoke(viewModel.getFilterModelInfo())
            dismissDialog()
        }

        binding.filterViewRecyclerView.adapter = filterAdapter
        // Assumes the toolbar menu has at least one item; getItem(0) throws on an empty menu,
        // while a missing action view or button is skipped.
        binding.filterViewToolBar.menu.getItem(0).actionView?.apply {
            this.findViewById<Button>(R.id.action_button)?.apply {
                this.setText(R.string.filters_reset_all)
                this.setOnClickListener {
                    // The view model is reset first, then the caller is told, with no per-filter
                    // value.
                    viewModel.resetAllFilter()
                    onFilterSelected?.invoke(R.string.filters_reset_all.toString(), null)
                }
            }
        }

        binding.filterViewToolBar.setNavigationOnClickListener {
            dismissDialog()
        }

        // Swiping is disabled so the layout serves only as a loading spinner driven by
        // isRefreshing in handleState.
        binding.filterViewSwipeRefreshLayout.isEnabled = false
        filterAdapter.onFilterSelected = {
            filterSelected(it)
        }

        // Seeds the view model with whatever list the caller assigned before the view was created;
        // it is empty by default.
        viewModel.filterDisplayInfo = filterModelList
    }

    /**
     * Show the dialog with multiselectable filter options.
     */
    private fun showMultiSelectable(filterModelInfo: FilterModel.MultiSelectable) {
        // The boolean array lines up with selectableFilter by index and is handed to the adapter,
        // which tracks checks as the user taps.
        val checkedItems = filterModelInfo.convertSelectedFilterToBooleanArray()
        val multiChoiceListAdapter = MultiChoiceListAdapter(
            requireContext(), filterModelInfo.selectableFilter,
            checkedItems
        )
        // Setting the negative button's listener after the dialog is shown replaces the default
        // one, so reset only unchecks everything and leaves the dialog open.
        val onShowListener = OnShowListener { dialog ->
            (dialog as AlertDialog)
                .getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener {
                    multiChoiceListAdapter.clearAllSelectedFilter()
                }
        }

        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(filterModelInfo.filterTitle)
            // No click listener is passed; the list's check state lives in multiChoiceListAdapter
            // and is read back on accept.
            setAdapter(multiChoiceListAdapter, null)
            setNegativeButton(R.string.filters_reset, null)
            setPositiveButton(getString(R.string.accept)) { _, _ ->
                val selectedFilter = multiChoiceListAdapter.getSelectedFilter()
                // When the selection equals the stored one, accept only closes the dialog and
                // nothing is reported.
                if (viewModel.isSelectedFilterChange(
                        filterModelInfo.filterId,
                        selectedFilter
                    )
                ) {
                    viewModel.getSelectedFilter()
                    // The caller is notified before multiChoiceFilterSelected stores the new
                    // selection in the view model.
                    onFilterSelected?.invoke(filterModelInfo.filterId, selectedFilter)
                    viewModel.multiChoiceFilterSelected(
                        filterModelInfo.filterId, selectedFilter
                    )
                }
            }
            create().apply {
                setOnShowListener(onShowListener)
                show()
            }
        }
    }

    /**
     * Show the dialog with singleselectable filter options.
     */
    private fun showSingleSelectable(currFilterModel: FilterModel.SingleSelectable) {
        val selectableFilterFormattedLabel = currFilterModel.selectableFilter.map {
            it.formattedLabelName
        }.toTypedArray()
        // Lazy so the search runs only if needed; it is -1 when no option's key equals
        // defaultFilter.
        val defaultIndex by lazy {
            currFilterModel.selectableFilter.indexOfFirst {
                it.key == currFilterModel.defaultFilter
            }
        }
        // With keys [a, b, c]: selectedFilter "b" gives 1; a null selectedFilter with default "c"
        // gives 2; selectedFilter "z" gives -1, so no row starts checked.
        var selectedIndex =
            if (currFilterModel.selectedFilter != null) {
                currFilterModel.selectableFilter.indexOfFirst {
                    it.key == (currFilterModel.selectedFilter ?: "")
                }
            } else {
                defaultIndex
            }

        // Replaces the negative button's default click so reset checks the default item without
        // dismissing the dialog, and makes it the choice that accept applies.
        val onShowListener = OnShowListener { dialog ->
            (dialog as AlertDialog)
                .getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener {
                    dialog.listView.setItemChecked(defaultIndex, true)
                    selectedIndex = defaultIndex
                }
        }

        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(currFilterModel.filterTitle)
            // Tapping a row only records its index; the dialog stays open until accept or
            // dismissal.
            setSingleChoiceItems(
                selectableFilterFormattedLabel,
                selectedIndex
            ) { _, which ->
                selectedIndex = which
            }
            setNegativeButton(getString(R.string.filters_reset), null)
            // selectedIndex may be -1 when neither the selected nor the default key matches and
            // the user picked nothing; accept then applies nothing.
            setPositiveButton(getString(R.string.accept)) { _, _ ->
                if (selectedIndex < 0) return@setPositiveButton
                // Here the view model is updated before the caller is notified, and both get the
                // same option object.
                viewModel.singleChoiceFilterSelected(
                    currFilterModel.filterId,
                    currFilterModel.selectableFilter[selectedIndex]
                )
                onFilterSelected?.invoke(
                    currFilterModel.filterId,
                    currFilterModel.selectableFilter[selectedIndex]
                )
            }
            create().apply {
                setOnShowListener(onShowListener)
                show()
            }
        }
    }

    /**
     * handle action when filter item is selected.
     */
    private fun filterSelected(filterId: String) {
        // Only the two selectable kinds open a sub-dialog, and only when they have options; any
        // other result, or an empty option list, ignores the tap.
        when (val currentFilter = viewModel.getFilterInfo(filterId)) {
            is FilterModel.SingleSelectable -> {
                if (currentFilter.selectableFilter.isNotEmpty()) {
                    showSingleSelectable(currentFilter)
                }
            }

            is FilterModel.MultiSelectable -> {
                if (currentFilter.selectableFilter.isNotEmpty()) {
                    showMultiSelectable(currentFilter)
                }
            }

            else -> {}
        }
    }

    /**
     * Disables actions and shows the refresh indicator while loading, then submits the filter list.
     */
    private fun handleState(newUiState: FilterViewUiState) {
        binding.filterViewSwipeRefreshLayout.isRefreshing = newUiState.isLoading
        binding.filterViewRecyclerView.alpha = if (newUiState.isLoading) 0.5f else 1.0f
        binding.filterViewApplyButton.isEnabled = !newUiState.isLoading
        binding.filterViewToolBar.menu.getItem(0).actionView?.findViewById<Button>(R.id.action_button)?.isEnabled =
            !newUiState.isLoading
        // The loading flag is passed on to the adapter along with the list below.
        filterAdapter.setFilterOptionAction(newUiState.isLoading)
        // The rows follow the iteration order of the filterDisplayInfo map's values.
        filterAdapter.submitList(newUiState.filterDisplayInfo.values.toList())
    }

    private fun initializeObservables() {
        // Launched once in the view's lifecycle scope; flowWithLifecycle restarts collection each
        // time the view reaches STARTED.
        viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach {
            // Each emission redraws the whole screen state, including the loading flags and the
            // submitted list.
            handleState(it)
        }.launchIn(viewLifecycleScope)
    }

    /**
     * dismiss or close the dialog.
     */
    private fun dismissDialog() {
        // Does nothing when the fragment has no dialog.
        dialog?.dismiss()
    }

    /**
     * Gets [viewModel]'s filter model info.
     */
    fun getSelectedFilter(): Map<String, Any> {
        return viewModel.getFilterModelInfo()
    }

    /**
     *  Update the filters with the given list
     */
    fun updateFilters(newFilterModel: ArrayList<FilterModel>) {
        // The new list reaches the screen through the view model's uiState, which handleState
        // renders.
        viewModel.updateFilter(newFilterModel)
    }

    companion object {
        /**
         * Bundle key under which both factory methods store the filter list.
         */
        const val ARG_FILTER_LIST = "filter_list"

        @JvmStatic
        fun newInstance(filterModelList: ArrayList<FilterModel>): FilterDialog =
            FilterDialog().apply {
                arguments = Bundle().apply {
                    // The list is stored as parcelables, so every FilterModel must be Parcelable.
                    putParcelableArrayList(ARG_FILTER_LIST, filterModelList)
                }
            }

        /**
         * Build only fragment with empty arguments to support activity re-creation. Data is passed through
         * by update filters function.
         */
        @JvmStatic
        fun newInstance(): FilterDialog =
            FilterDialog().apply {
                arguments = Bundle().apply {
                    // The key is present but holds null, so the bundle carries no filters.
                    putParcelableArrayList(ARG_FILTER_LIST, null)
                }
            }
    }
}
