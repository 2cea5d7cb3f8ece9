/*
 * Shows filter rows in a RecyclerView, each with a title and its current value, and reports which
 * filter the user taps. Submitted lists are diffed with the nested callback, and stable ids come
 * from each item's id. Tapping a row passes its id to onFilterSelected. setFilterOptionAction
 * rebinds every row so that clicks turn off or on.
 */
package oreilly.queue.filters.kotlin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.R
import com.quadalor.queue.databinding.RowFilterBinding

import oreilly.queue.filters.kotlin.model.FilterDisplayInfo

class FilterDialogAdapter :
    ListAdapter<FilterDisplayInfo, FilterDialogAdapter.FilterViewHolder>(FilterDialogDiffUtilCallback) {
    private var isFilterOptionsDisable: Boolean = false

    init {
        setHasStableIds(true)
    }

    /**
     * Hashes the string id and widens it to Long, so items with equal ids always get equal stable
     * ids.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.hashCode().toLong()

    inner class FilterViewHolder(filterView: View) : RecyclerView.ViewHolder(filterView) {
        private val binding: RowFilterBinding by lazy { RowFilterBinding.bind(filterView) }

        /**
         * Method used to render filter views in dialog filter view.
         * The row is not clickable while filter options are disabled.
         */
        fun bind(filterInfo: FilterDisplayInfo) {
            binding.textviewFilterTitle.setText(filterInfo.title)
            binding.textviewFilterValue.setText(filterInfo.value)
            binding.filterInfoContainer.setOnClickListener {
                onFilterSelected?.invoke(filterInfo.id)
            }
            // Set after the listener because setOnClickListener makes the view clickable again.
            // Reversing the order would leave disabled rows tappable.
            binding.filterInfoContainer.isClickable = !isFilterOptionsDisable
        }
    }

    var onFilterSelected: ((String) -> Unit)? = null
    fun setFilterOptionAction(isDisable: Boolean) {
        isFilterOptionsDisable = isDisable
        // Rebinds every row so the new clickable state reaches views already on screen.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val listItem = getItem(position)
        holder.bind(listItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.row_filter, parent, false).let {
            FilterViewHolder(it)
        }

    object FilterDialogDiffUtilCallback : DiffUtil.ItemCallback<FilterDisplayInfo>() {
        override fun areContentsTheSame(
            oldItem: FilterDisplayInfo,
            newItem: FilterDisplayInfo
        ): Boolean = oldItem == newItem

        /**
         * Compares the hashCode of the whole item, not only its id. Any hashed field that differs
         * makes the rows count as different items rather than as a content change.
         */
        override fun areItemsTheSame(
            oldItem: FilterDisplayInfo,
            newItem: FilterDisplayInfo
        ): Boolean = oldItem.hashCode() == newItem.hashCode()
    }
}
