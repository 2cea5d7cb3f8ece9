package oreilly.queue.filters.kotlin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.checkbox.MaterialCheckBox
import com.quadalor.queue.R

import oreilly.queue.filters.kotlin.model.FilterInfoModel

/**
 * Adapter for nested multi-select filtering with search
 */
@StabilityInferred(parameters = 0)
class SkillFilterAdapter(
    private val context: Context,
    //list of all selectable filter terms
    private val selectableFilter: List<FilterInfoModel>,
    //method to allow other callers to perform additional setup when an item is selected.
    private val onItemSelected: (FilterInfoModel, Boolean) -> Unit
) : ListAdapter<FilterInfoModel, SkillFilterAdapter.ViewHolder>(SkillFilterAdapterDiff) {
    //terms that are currently filtered on
    private val selectedItems = mutableSetOf<String>()
    //current list of displayed items
    private var originalItems: List<FilterInfoModel> = selectableFilter
    //mapping of parent terms to their children
    private val parentToChildMap = mutableMapOf<String, MutableList<Int>>()
    //mapping of children terms to their parents
    private val childToParentMap = mutableMapOf<Int, Pair<String, Int>>()
    //amount to pad children by to indicate hierarchy.
    private val padding = context.resources.getDimension(
        R.dimen.nested_multiselect_dialog_item_padding_startend
    ).toInt()

    /**
     * Stable ids come from key hash codes, so two terms with the same key share an id and
     * RecyclerView may treat them as one row.
     */
    init {
        setHasStableIds(true)

        //populate the parent and children maps with the provided filter terms.
        val tempParentMap = mutableMapOf<String, Pair<String, Int>>()

        for(index in selectableFilter.indices) {
            val item = selectableFilter[index]
            tempParentMap[item.key] = item.key to index

            if (item is FilterInfoModel.FilterInfoModelChild) {
                // Children are recorded by their index into selectableFilter, not into the
                // displayed list, so these maps stay valid after filter() narrows originalItems.
                parentToChildMap.getOrPut(item.parentKey) { mutableListOf() }.add(index)
                // The parent must appear earlier in selectableFilter than its child, since
                // tempParentMap only holds items already visited; a child listed before its parent
                // gets the pair "" to -1.
                childToParentMap[index] = tempParentMap[item.parentKey] ?: ("" to -1)
            }
        }
    }
    /**
     * helper method to update selected filter if the filter is a child.
     * @param indexList a list of indices containing next elements to update
     * @param isFilterChecked filter indicator, if true we update the filter otherwise, we remove from the select item set.
     */
    private fun updateChildFilter(indexList: List<Int>, isFilterChecked: Boolean) {
        for(childIndex in indexList) {
            if(isFilterChecked) {
                selectedItems.add(selectableFilter[childIndex].key)
            } else {
                selectedItems.remove(selectableFilter[childIndex].key)
            }
        }
    }

    /**
     * helper method to update selected filter if the filter is a parent
     * ensuring to keep the view updated if a child is selected.
     * @param parentInfo savable pair that maps term to it's parent and the index of the element.
     */
    private fun updateParentFilter(parentInfo: Pair<String, Int>) {
        // Only direct children are checked, so a parent counts as selected while at least one of
        // its children is selected and is dropped when none are.
        val childIndexList = parentToChildMap[parentInfo.first]
        val isChildSelected = childIndexList?.any {
            selectedItems.contains(selectableFilter[it].key)
        } ?: false

        if(isChildSelected) {
            selectedItems.add(parentInfo.first)
        } else  {
            selectedItems.remove(parentInfo.first)
        }
    }

    /**
     * remove all selected filter and notify the dataset has changed.
     */
    fun clearAllSelectedFilter() {
        selectedItems.clear()
        notifyDataSetChanged()
    }

    /**
     * method to filter list of term based on the query
     * @param query string used to filter items.
     */
    fun filter(query: String) {
        // An empty query restores the full term list; otherwise matching is a case-insensitive
        // substring test on the key, which can show a child without its parent.
        originalItems = if (query.isEmpty()) {
            selectableFilter.toMutableList()
        } else {
            selectableFilter.filter {
                it.key.contains(query, ignoreCase = true)
            }.toMutableList()
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return originalItems.size
    }

    /**
     * Ids follow the displayed list, so the same term keeps its id as the search changes.
     */
    override fun getItemId(position: Int): Long {
        return originalItems[position].key.hashCode().toLong()
    }

    /**
     * getter to retrieve original item list full
     * @return current working set of items displayed
     */
    fun getResults(): List<FilterInfoModel> {
        return originalItems
    }

    /**
     * getter to retrieve current selected filter.
     */
    fun getSelectedFilter(): Set<String> {
        // This returns the live set, so later selections also show up in a set returned earlier.
        return selectedItems
    }

    /**
     * setter to update the current set of items
     * @param items new items to display in the list.
     */
    fun setItems(items: List<FilterInfoModel>) {
        // Replaces the displayed items without touching the parent/child maps, which were built
        // once from selectableFilter. The shown list changes once the list adapter commits it, so
        // the item count changes together with its notifications.
        submitList(items.toMutableList()) { originalItems = currentList }
    }

    /**
     * setter to preserve the selected filter if items are being pulled fresh
     * ensuring the selected filter terms are selected on the initial load when
     * items exist.
     */
    fun setSelectedItems(keys: Set<String>) {
        selectedItems.clear()
        selectedItems.addAll(keys)
        notifyDataSetChanged()
    }

    /**
     * Method used to update selected filter when an item in the list is checked/unchecked.
     * @param filterInfo term to be updated
     * @param isChecked indicator if the filter is being checked or unchecked.
     */
    fun updateSelectedFilter(filterInfo: FilterInfoModel, isChecked: Boolean) {
        if(isChecked) {
            selectedItems.add(filterInfo.key)
        } else {
            selectedItems.remove(filterInfo.key)
        }

        // Checking a parent checks all its direct children and unchecking it clears them; checking
        // a child, a mid-level term too, then recomputes its parent from the sibling set.
        val childList = parentToChildMap[filterInfo.key]
        if (childList != null) {
            updateChildFilter(childList, isChecked)
        }
        // indexOf relies on equals, so a filterInfo not taken from selectableFilter yields -1
        // and no parent lookup; a top-level term takes the same path and changes nothing further.
        val parentInfo = childToParentMap[selectableFilter.indexOf(filterInfo)]
        if (parentInfo != null) {
            updateParentFilter(parentInfo)
        }

        // Every row is refreshed, so the children and parent changed through the rules above show
        // their new state too.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filterInfo = originalItems[position]
        if(filterInfo is FilterInfoModel.FilterInfoModelChild) {
            // Each nesting level adds one padding step on top of the base indent, e.g. childLevel
            // 2 with padding 16 gives 48 start padding.
            holder.itemView.setPadding(
                padding * filterInfo.childLevel + padding,
                0,
                0,
                0
            )
        } else {
            holder.itemView.setPadding(padding, 0, 0, 0)
        }

        //items without any content can't be selected
        val shouldEnable = filterInfo !is FilterInfoModel.WithItemAmount || filterInfo.numberOfItem != 0

        holder.checkBox.isEnabled = shouldEnable

        //Ensure the text and whether or not the checkbox is checked are set.
        val checkBox = holder.checkBox
        checkBox.text = filterInfo.formattedLabelName
        checkBox.isChecked  = selectedItems.contains(filterInfo.key)

        //created listener on this item to update the view and selected items.
        checkBox.setOnClickListener {
            // The callback runs before the selection set changes, so it still sees the old
            // selection.
            onItemSelected(filterInfo, checkBox.isChecked)
            updateSelectedFilter(filterInfo, checkBox.isChecked)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //inflate the layout
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.filter_multi_select_checkbox, parent, false)
        return ViewHolder(view)
    }

    /**
     * Static class defining how filter item containing list is determine when items are updated to be
     * displayed in the filter multi-select view.
     */
    private object SkillFilterAdapterDiff
        : DiffUtil.ItemCallback<FilterInfoModel>() {

        override fun areContentsTheSame(
            oldItem: FilterInfoModel,
            newItem: FilterInfoModel
        ): Boolean {
            // Identity and contents are swapped here: items match only when fully equal, and
            // contents count as the same whenever keys match.
            return oldItem.key == newItem.key
        }

        override fun areItemsTheSame(oldItem: FilterInfoModel, newItem: FilterInfoModel): Boolean {
            return oldItem == newItem
        }
    }

    @StabilityInferred(parameters = 0)
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Assumes the inflated layout root is a LinearLayout whose first child is the checkbox;
         * any other layout fails with a cast exception.
         */
        val checkBox: MaterialCheckBox = (view as LinearLayout).getChildAt(0) as MaterialCheckBox
    }
}
