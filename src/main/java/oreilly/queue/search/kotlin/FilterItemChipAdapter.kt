/*
 * Binds a list of FilterModel entries to chip views in a RecyclerView, giving each chip a label,
 * colors, icons and an enabled state that depend on its current selection and on option item
 * counts. The filters property holds the list on show: replacing it refreshes every row, while
 * updateFilter swaps one entry matched by subtype and filterId. For each row, bind runs
 * updateChipStyle, then labelFor, then dims disabled chips. labelFor also sets icons and the
 * enabled flag as side effects, so these steps must stay in that order. Taps are passed, with the
 * bound FilterModel, to the optional onClickListener.
 */
package oreilly.queue.search.kotlin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FilterChipItemBinding
import java.util.Locale
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.filters.kotlin.model.FilterModel

/**
 * The listener is a var so it can be set or swapped after construction; while it is null, taps do
 * nothing.
 */
class FilterItemChipAdapter(
    var onClickListener: FilterItemChipClickListener? = null
) : RecyclerView.Adapter<FilterItemChipAdapter.FilterItemChipViewHolder>() {
    /**
     * Each assignment, including the one made by updateFilter, replaces the whole list and asks
     * the RecyclerView to rebind all rows.
     */
    var filters: List<FilterModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = filters.size

    override fun onBindViewHolder(holder: FilterItemChipViewHolder, position: Int) =
        holder.bind(filters[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemChipViewHolder = FilterItemChipViewHolder(
        FilterChipItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * Declared inner so bind can reach the adapter's onClickListener and its private
     * styleChipForSingleSelection.
     */
    inner class FilterItemChipViewHolder(private val binding: FilterChipItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(filter: FilterModel) = with(binding) {
            // The lambda captures this filter instance, so after a rebind later taps report the
            // newly bound model.
            chipFilter.setOnClickListener { onClickListener?.onFilterItemClicked(filter) }
            updateChipStyle(filter)
            // labelFor must run before the enabled check below because it is what sets
            // chipFilter.isEnabled for this filter; the dim tint then overrides the close icon
            // tint chosen in updateChipStyle.
            chipFilter.text = labelFor(filter)

            // Dim the close icon of a disabled chip
            if (!chipFilter.isEnabled) {
                binding.chipFilter.setCloseIconTintResource(R.color.gray_dim)
            }
        }

        private fun updateChipStyle(filter: FilterModel) {
            // Both subtypes count as active only when their selection is non-null and non-empty,
            // so a multi-select with an empty list is drawn in default colors.
            val hasActiveMultiSelected = when (filter) {
                is FilterModel.SingleSelectable -> !filter.selectedFilter.isNullOrEmpty()
                is FilterModel.MultiSelectable -> !filter.selectedFilter.isNullOrEmpty()
            }
            binding.chipFilter.apply {
                if (hasActiveMultiSelected) {
                    setTextColor(ContextCompat.getColor(binding.root.context, R.color.chip_selected))
                    setChipStrokeColorResource(R.color.chip_selected)
                    setCloseIconTintResource(R.color.chip_selected)
                } else {
                    // The unselected text uses a color state list rather than a single color,
                    // which lets its color vary with the chip's state.
                    setTextColor(ContextCompat.getColorStateList(binding.root.context, R.color.chip_default_text))
                    setChipStrokeColorResource(R.color.chip_default_border)
                    setCloseIconTintResource(R.color.colorOnPrimary)
                }
            }
        }

        // Returns the chip text, but also applies icon and padding styling and sets the enabled
        // flag, so it cannot be treated as a pure lookup.
        private fun labelFor(filter: FilterModel): String? = when (filter) {
            is FilterModel.SingleSelectable -> {
                styleChipForSingleSelection(binding)
                handleChipForSingleSelection(filter)
                val selectedKey = filter.selectedFilter
                // contentLevel is excluded here because its keys are mapped to string resources
                // below instead of being looked up among the options.
                if (selectedKey != null && filter.filterId != "contentLevel") {
                    // first throws NoSuchElementException when no option has the selected key, so
                    // selectedFilter must match one of the selectableFilter keys.
                    val friendlyName = filter.selectableFilter.first { it.key == selectedKey }.defaultLabelName
                    when {
                        // sortBy chips place the chosen option's label inside the
                        // filter_chip_sort_by format string.
                        filter.filterId == "sortBy" -> binding.root.context.getString(R.string.filter_chip_sort_by, friendlyName)
                        friendlyName == binding.root.context.getString(R.string.filter_publication_view_all) ->
                            // Ex. Showing the filter name when the filter is set but the user selects the view all option.
                            filter.filterTitle
                        else -> friendlyName
                    }
                } else if (filter.filterId == "contentLevel" && !selectedKey.isNullOrEmpty()) {
                    // The two combined ranges show the title followed by a count of 2, for example
                    // "<title> (2)"; any other key falls back to the bare title.
                    when (selectedKey) {
                        "beginner" -> binding.root.context.getString(R.string.filter_content_level_beginner)
                        "intermediate" -> binding.root.context.getString(R.string.filter_content_level_intermediate)
                        "advanced" -> binding.root.context.getString(R.string.filter_content_level_advanced)
                        "intermediate-advanced",
                        "beginner-intermediate" -> "${filter.filterTitle} (2)"
                        else -> filter.filterTitle
                    }
                } else {
                    // Reached when the key is null, or for contentLevel when the key is null or
                    // empty.
                    filter.filterTitle
                }
            }
            is FilterModel.MultiSelectable -> {
                // Remove padding/drawable arg for all filter
                val isAllFilter = filter.filterId == "allFilter"
                // The all-filter chip shows a leading icon and no close icon; every other
                // multi-select chip gets the same dropdown styling as single-select chips.
                if (isAllFilter) {
                    binding.chipFilter.apply {
                        isCloseIconVisible = false
                        closeIcon = null
                        isChipIconVisible = true
                        setChipIconResource(R.drawable.ic_all_filter)
                        chipStartPadding = 40f
                        setChipIconSizeResource(R.dimen.baseline_3x)
                    }
                } else {
                    styleChipForSingleSelection(binding)
                }

                handleChipForMultiSelection(filter)
                filter.selectedFilter?.let { selectedValues ->
                    if (selectedValues.isNotEmpty()) {
                        // A single language code is shown by its locale display name, so "en"
                        // becomes "English" in an English default locale; two or more codes fall
                        // through to the count form.
                        if (filter.filterId == "language" && selectedValues.size == 1) {
                            selectedValues.firstOrNull()?.let { filtered ->
                                Locale(filtered).displayName
                            }
                        } else {
                            // For contentType and duration, a single value shows that option's
                            // label, with the same key-must-exist rule as the single-select
                            // lookup; otherwise the count is shown, so three selected topics give
                            // "<title> (3)".
                            if (listOf("contentType", "duration").contains(filter.filterId) && selectedValues.size == 1) {
                                filter.selectableFilter.first { it.key == selectedValues.firstOrNull() }.defaultLabelName
                            } else {
                                "${filter.filterTitle} (${selectedValues.size})"
                            }
                        }
                    } else {
                        filter.filterTitle
                    }
                } ?: filter.filterTitle
            }
        }

        // Only the listed filters are disabled when no option has any items; other chips are
        // always enabled.
        private fun handleChipForMultiSelection(filter: FilterModel.MultiSelectable) {
            when (filter.filterId) {
                "startTime", "duration", "language", "topics", "contentType", "publishers" -> {
                    binding.chipFilter.isEnabled = isChipEnabled(filter.selectableFilter)
                }
                else -> {
                    binding.chipFilter.isEnabled = true
                }
            }
        }

        // Only contentLevel, ratings and publicationDate can be disabled, and only when
        // isChipEnabled finds no items among their options.
        private fun handleChipForSingleSelection(filter: FilterModel.SingleSelectable) {
            if (filter.filterId == "contentLevel" ||
                filter.filterId == "ratings" ||
                filter.filterId == "publicationDate"
            ) {
                binding.chipFilter.isEnabled = isChipEnabled(filter.selectableFilter)
            } else {
                binding.chipFilter.isEnabled = true
            }
        }

        // Adds up item counts across the options, reading a child's count from its wrapped model,
        // and enables the chip only when the total is above zero. For example, counts 0, 0 and 3
        // give 3 and enable it, while an empty list gives 0 and disables it. Options of any other
        // type add nothing, and a child whose wrapped model is not WithItemAmount makes the cast
        // throw.
        private fun isChipEnabled(selectableFilter: List<FilterInfoModel>): Boolean =
            selectableFilter.sumOf {
                when (it) {
                    is FilterInfoModel.WithItemAmount -> it.numberOfItem
                    is FilterInfoModel.FilterInfoModelChild -> (it.filterInfoModel as FilterInfoModel.WithItemAmount).numberOfItem
                    else -> 0
                }
            } > 0
    }

    /**
     * Sets the start padding and a dropdown arrow as end icon, and hides the start icon.
     * This method is intended for single selection filters because the conduct is the same.
     */
    private fun styleChipForSingleSelection(binding: FilterChipItemBinding) {
        binding.chipFilter.apply {
            chipStartPadding = 30f
            // The close icon slot is reused to show the dropdown arrow, which is why
            // updateChipStyle and bind can still tint it.
            setCloseIconResource(R.drawable.arrow_drop_down)
            isCloseIconVisible = true
            isChipIconVisible = false
        }
    }

    /**
     * A fun interface, so a Kotlin lambda can be passed as the listener.
     */
    fun interface FilterItemChipClickListener {
        fun onFilterItemClicked(filter: FilterModel)
    }

    fun updateFilter(updatedFilter: FilterModel) {
        // An entry matches only when it has the same subtype as updatedFilter and the same
        // filterId, so a SingleSelectable never replaces a MultiSelectable that has an equal id.
        val index = filters.indexOfFirst { currentFilter ->
            when (currentFilter) {
                is FilterModel.SingleSelectable -> {
                    if (updatedFilter is FilterModel.SingleSelectable) {
                        currentFilter.filterId == updatedFilter.filterId
                    } else false
                }
                is FilterModel.MultiSelectable -> {
                    if (updatedFilter is FilterModel.MultiSelectable) {
                        currentFilter.filterId == updatedFilter.filterId
                    } else false
                }
            }
        }
        // A filter with no match is ignored, not appended.
        if (index != -1) {
            val updatedFilters = filters.toMutableList().apply {
                set(index, updatedFilter) // Replaces the item at the specific index
            }
            // A copy is edited and reassigned so that the setter runs; the setter refreshes all
            // rows before the single-item notification below.
            filters = updatedFilters
            notifyItemChanged(index) // Updates only the modified item
        }
    }
}
