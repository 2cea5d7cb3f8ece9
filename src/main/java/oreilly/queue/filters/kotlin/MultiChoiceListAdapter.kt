package oreilly.queue.filters.kotlin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import androidx.core.view.get
import com.google.android.material.checkbox.MaterialCheckBox
import com.quadalor.queue.R
import oreilly.queue.filters.kotlin.model.FilterInfoModel

/**
 * Adapter for a ListView of checkboxes where checking a parent sets all its children, and a child
 * change recomputes its parent. The flags array is indexed like the filter list.
 */
class MultiChoiceListAdapter(
    val context: Context,
    // SelectableFilter is a list of all possible filters that we can select. This includes
    // selectable filters that are either enabled or disabled.
    newSelectableFilter: List<FilterInfoModel>,
    newSelectedFilter: BooleanArray
) : BaseAdapter() {
    private var selectableFilter: List<FilterInfoModel> = newSelectableFilter
    private var selectedFilter: BooleanArray = newSelectedFilter
    private var parentToChildMap: MutableMap<String, MutableList<Int>> = mutableMapOf()
    private var childToParentMap: MutableMap<Int, Pair<String, Int>> = mutableMapOf()
    private val padding = context.resources.getDimension(R.dimen.nested_multiselect_dialog_item_padding_startend).toInt()

    init {
        val parentFinderMap: MutableMap<String, Pair<String, Int>> = mutableMapOf()
        //Initializes data that is needed to sync parent/child filter
        newSelectableFilter.forEachIndexed { index, filto: FilterInfoModel ->
            parentFinderMap[filto.key] = Pair(filto.key, index)

            if (filto is FilterInfoModel.FilterInfoModelChild) {
                // Children are grouped by parentKey in list order, so each parent's list holds its
                // child positions in ascending order.
                if (parentToChildMap[filto.parentKey] == null) {
                    parentToChildMap[filto.parentKey] = mutableListOf(index)
                } else {
                    parentToChildMap[filto.parentKey]?.add(index)
                }

                // The parent must appear earlier in the list than its child. If it does not, the
                // child maps to index -1 and a later click on it would fail when writing to the
                // array.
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
    private fun updateParentFilter(parentInfo: Pair<String, Int>, childPosition: Int) {
        // Starts from the clicked child's own state. That child is also in the parent's list, so
        // it is counted twice, which does not change the OR.
        var shouldParentAutoChecked: Boolean = selectedFilter[childPosition]
        parentToChildMap[parentInfo.first]?.forEach {
            shouldParentAutoChecked = shouldParentAutoChecked.or(selectedFilter[it])
        }
        selectedFilter[parentInfo.second] = shouldParentAutoChecked
    }

    // Updates selected filter state by calling either updateChildFilter() or updateParentFilter
    // depending of if the filter that was just activated is child or parent.
    private fun updateSelectedFilter(position: Int, isFilterChecked: Boolean) {
        selectedFilter[position] = isFilterChecked
        // A key that owns children is treated as a parent even if it is itself a child. Its own
        // parent is then not recomputed on this click.
        if (parentToChildMap[selectableFilter[position].key] != null) {
            updateChildFilter(parentToChildMap[selectableFilter[position].key]!!, selectedFilter[position])
        } else if (childToParentMap[position] != null) {
            updateParentFilter(childToParentMap[position]!!, position)
        }
        // Need to call notifyDataSetChanged because updateChildFilter or updateParentFilter may have modified the
        // rendered checked state of a different filter option.
        notifyDataSetChanged()
    }

    fun clearAllSelectedFilter() {
        selectedFilter.fill(false)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return selectableFilter.size
    }

    override fun getItem(position: Int): Any {
        return selectableFilter[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun getSelectedFilter(): Set<String> {
        val filter = mutableSetOf<String>()
        // Keys are returned in list order with duplicates collapsed, so two rows sharing a key
        // yield one entry.
        selectedFilter.forEachIndexed { index, b ->
            if (b == true) {
                filter += selectableFilter[index].key
            }
        }
        return filter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var updatedConvertView = convertView
        // Recycled rows are reused as they are, so padding, text, checked state and listener are
        // always reset below.
        if (updatedConvertView == null) {
            updatedConvertView = LayoutInflater.from(context)
                .inflate(R.layout.filter_multi_select_checkbox, parent, false)
        }

        val filterInfoModel = selectableFilter[position]

        // Adjusts the indented (padding) for child option
        if (filterInfoModel is FilterInfoModel.FilterInfoModelChild) {
            // Indent grows with depth. For example, padding 16 and childLevel 2 gives 16*2+16 = 48
            // px of start padding.
            updatedConvertView?.setPadding(padding * filterInfoModel.childLevel + padding, 0, 0, 0)
        } else {
            updatedConvertView?.setPadding(padding, 0, 0, 0)
        }

        // The inflated layout must have a FrameLayout root whose first child is the checkbox, or
        // these casts throw.
        val checkBox = (updatedConvertView as FrameLayout)[0] as MaterialCheckBox
        checkBox.text = filterInfoModel.formattedLabelName
        checkBox.isChecked = selectedFilter[position]
        // The checkbox has already toggled itself when the click arrives, so isChecked holds the
        // new state.
        checkBox.setOnClickListener {
            updateSelectedFilter(position, checkBox.isChecked)
        }

        return updatedConvertView
    }
}
