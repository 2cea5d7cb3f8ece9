package oreilly.queue.filters.kotlin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.quadalor.queue.R
import oreilly.queue.filters.kotlin.model.FilterInfoModel

/**
 * RecyclerView version of the parent/child checkbox list. It writes directly into the caller's
 * selectedFilter array, so the caller sees selection changes without copying.
 */
class MultiSelectFilterAdapter(
    private val context: Context,
    // selectableFilter is a list of all possible filters that we can select. This includes
    // selectable filters that are either enabled or disabled.
    private val selectableFilter: List<FilterInfoModel>,
    private val selectedFilter: BooleanArray
) : RecyclerView.Adapter<MultiSelectFilterAdapter.ViewHolder>() {

    private var parentToChildMap: MutableMap<String, MutableList<Int>> = mutableMapOf()
    private var childToParentMap: MutableMap<Int, Pair<String, Int>> = mutableMapOf()

    private val padding = context.resources.getDimension(R.dimen.nested_multiselect_dialog_item_padding_startend).toInt()

    init {
        val parentFinderMap = mutableMapOf<String, Pair<String, Int>>()
        //Initializes data that is needed to sync parent/child filter
        selectableFilter.forEachIndexed { index, filto: FilterInfoModel ->
            parentFinderMap[filto.key] = Pair(filto.key, index)

            if (filto is FilterInfoModel.FilterInfoModelChild) {
                // Child positions are collected per parentKey in list order.
                parentToChildMap.computeIfAbsent(filto.parentKey) { mutableListOf() }.add(index)

                // A parent listed after its child is not found yet, so the child gets index -1 and
                // a click on it would fail when writing to the array.
                val parentInfo = parentFinderMap.getOrDefault(filto.parentKey, Pair("", -1))
                childToParentMap[index] = parentInfo
            }
        }
    }

    // Updates child filter state (on/off) by referencing the parent's state (on/off). If parent is activated,
    // all the children is turned on and vice versa.
    private fun updateChildFilter(indexList: List<Int>, isFilterChecked: Boolean) {
        indexList.forEach {
            selectedFilter[it] = isFilterChecked
        }
    }

    // Updates parent filter state by checking if any of its children is selected (on) or not (off). If a child
    // is on, means the parent should be on and vice versa.
    private fun updateParentFilter(parentInfo: Pair<String, Int>) {
        // A parent stays checked while any one of its children is checked. With no recorded
        // children it becomes unchecked.
        val shouldParentAutoChecked = parentToChildMap[parentInfo.first]?.any { selectedFilter[it] } ?: false
        selectedFilter[parentInfo.second] = shouldParentAutoChecked
    }

    // Updates selected filter state by calling either updateChildFilter() or updateParentFilter
    // depending of if the filter that was just activated is child or parent.
    private fun updateSelectedFilter(position: Int, isFilterChecked: Boolean) {
        selectedFilter[position] = isFilterChecked
        if (parentToChildMap[selectableFilter[position].key] != null) {
            updateChildFilter(parentToChildMap[selectableFilter[position].key]!!, selectedFilter[position])
        } else if (childToParentMap[position] != null) {
            updateParentFilter(childToParentMap[position]!!)
        }
        // Need to call notifyDataSetChanged because updateChildFilter or updateParentFilter may have modified the
        // rendered disabled state of a different filter option.
        notifyDataSetChanged()
    }

    /**
     * Unlike the ListView version, this clears everything and then re-checks the given positions,
     * for example defaults that must stay selected.
     */
    fun clearAllSelectedFilter(indexList: List<Int>) {
        selectedFilter.fill(false)
        indexList.forEach {
            selectedFilter[it] = true
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return selectableFilter.size
    }

    fun getSelectedFilter(): Set<String> {
        return selectableFilter.filterIndexed { index, _ -> selectedFilter[index] }.map { it.key }.toSet()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filterInfoModel = selectableFilter[position]

        // Adjusts the indented (padding) for child option
        if (filterInfoModel is FilterInfoModel.FilterInfoModelChild) {
            // Children also get end padding equal to one step. For example, padding 16 and
            // childLevel 1 gives start 32 and end 16.
            holder.itemView.setPadding(padding * filterInfoModel.childLevel + padding, 0, padding, 0)
        } else {
            holder.itemView.setPadding(padding, 0, 0, 0)
        }

        val checkBox = holder.checkBox
        checkBox.text = filterInfoModel.formattedLabelName
        checkBox.isChecked = selectedFilter[position]

        checkBox.setOnClickListener {
            // Position is captured at bind time. This stays correct because every change calls
            // notifyDataSetChanged, which rebinds all rows.
            updateSelectedFilter(position, checkBox.isChecked)
        }

        // Disables a filter that has a total item count of 0, unless it is already checked.
        if (filterInfoModel is FilterInfoModel.FilterInfoModelChild) {
            if (filterInfoModel.filterInfoModel is FilterInfoModel.WithItemAmount) {
                // A zero-count option stays enabled while checked, so the user can still uncheck
                // it.
                checkBox.isEnabled = filterInfoModel.filterInfoModel.numberOfItem != 0 || holder.checkBox.isChecked
            } else {
                checkBox.isEnabled = true
            }
        } else {
            holder.checkBox.isEnabled = when (filterInfoModel) {
                is FilterInfoModel.WithItemAmount -> filterInfoModel.numberOfItem != 0 || holder.checkBox.isChecked
                else -> true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.filter_multi_select_checkbox, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: MaterialCheckBox
        val divider: View

        init {
            // The layout root must be a LinearLayout with the checkbox first and the divider
            // second.
            val linearLayout = view as LinearLayout
            checkBox = linearLayout.getChildAt(0) as MaterialCheckBox
            divider = linearLayout.getChildAt(1)
        }
    }
}
