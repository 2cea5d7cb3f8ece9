/*
 * Models a filter whose choices come from a list of FilterInfoModel options, in a single-choice
 * and a multi-choice form, both parcelable so the current selection travels with the instance.
 * Callers change selectedFilter, call resetSelectedFilter to restore the default, and call
 * createFilterDisplayInfo to pack id, title and the computed displayValue into a
 * FilterDisplayInfo. The selection is mutable state held in each instance, so displayValue is
 * recomputed from its latest value on every read.
 */
package oreilly.queue.filters.kotlin.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Being sealed, the only subtypes are the two nested here, so a when over FilterModel can be
 * exhaustive.
 */
sealed class FilterModel: Parcelable {
    abstract val currSelectableFilter: List<FilterInfoModel>
    abstract val defaultSelectedFilter: Any?
    abstract val selectedFilter: Any?
    abstract val displayValue: String

    abstract fun resetSelectedFilter()

    abstract fun createFilterDisplayInfo(): FilterDisplayInfo

    @Parcelize
    data class SingleSelectable(
        val filterId: String,
        val filterTitle: String,
        val selectableFilter: List<FilterInfoModel>,
        val defaultFilter: String?,
        override var selectedFilter: String?,
    ): FilterModel() {
        override val currSelectableFilter: List<FilterInfoModel>
            get() = selectableFilter
        override val defaultSelectedFilter: Any?
            get() = defaultFilter
        override val displayValue: String
            get() {
                // Matches the selection by key; when nothing matches, including a null selection,
                // it falls back to the option whose label equals defaultFilter, and to an empty
                // string if that also misses.
                val selectedLabel = selectableFilter.firstOrNull{ it.key == selectedFilter }
                return if (selectedLabel == null) {
                    selectableFilter.firstOrNull { it.formattedLabelName == defaultFilter }?.formattedLabelName ?: ""
                } else {
                    selectedLabel.formattedLabelName
                }
            }

        override fun resetSelectedFilter() {
            selectedFilter = defaultFilter
        }

        override fun createFilterDisplayInfo(): FilterDisplayInfo {
            return FilterDisplayInfo(filterId, filterTitle, displayValue)
        }
    }

    @Parcelize
    data class MultiSelectable(
        val filterId: String,
        val filterTitle: String,
        val selectableFilter: List<FilterInfoModel>,
        val defaultFilter: Set<String>?,
        override var selectedFilter: Set<String>?,
    ):FilterModel() {
        override val currSelectableFilter: List<FilterInfoModel>
            get() = selectableFilter
        override val defaultSelectedFilter: Any?
            get() = defaultFilter

        override val displayValue: String
            get() {
                // For example, a selection of {"a","b"} with title "Topics" gives "2 Topics
                // Selected"; an empty selection with no default gives "All".
                return if(!selectedFilter.isNullOrEmpty()) {
                    "${selectedFilter?.size} $filterTitle Selected"
                } else {
                    if (defaultFilter.isNullOrEmpty()) {
                        "All"
                    } else {
                        val defSize = defaultFilter?.size
                        "$defSize $filterTitle Selected"
                    }
                }

            }

        fun convertSelectedFilterToBooleanArray(): BooleanArray {
            // Index i mirrors selectableFilter[i]; with a null selection every entry stays false.
            val resultArray = BooleanArray(selectableFilter.size)
            for (i in resultArray.indices) {
                resultArray[i] = false
            }

            selectableFilter.forEachIndexed { index, item ->
                selectedFilter?.let { selectedFilter ->
                    resultArray[index] = selectedFilter.contains(item.key)
                }
            }

            return resultArray
        }

        override fun resetSelectedFilter() {
            // A null default becomes an empty set, so after reset selectedFilter is never null,
            // unlike the single-choice reset, which can store null.
            selectedFilter = if (defaultFilter == null) setOf() else defaultFilter
        }

        override fun createFilterDisplayInfo(): FilterDisplayInfo {
            return FilterDisplayInfo(filterId, filterTitle, displayValue)
        }
    }
}
