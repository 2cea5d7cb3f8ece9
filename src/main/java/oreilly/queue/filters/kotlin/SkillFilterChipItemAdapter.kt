/*
 * Holds a mutable list of filter terms shown as chips in a RecyclerView, with each add, remove,
 * replace or clear sending the matching notification so rows stay in step with the list. Tapping a
 * chip does not remove it; it only passes that chip's filter to onChipRemoved, so the caller must
 * call removeItem or setItems for the chip to go away.
 */
package oreilly.queue.filters.kotlin

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.databinding.FilterChipSkillSelectionBinding

import oreilly.queue.filters.kotlin.model.FilterInfoModel

@StabilityInferred(parameters = 0)
class SkillFilterChipItemAdapter(
    private val onChipRemoved: (FilterInfoModel) -> Unit
) : RecyclerView.Adapter<SkillFilterChipItemAdapter.ViewHolder>() {
    private val items = mutableListOf<FilterInfoModel>()

    /**
     * Add item to the current set of displayed chips
     */
    fun addItem(item: FilterInfoModel) {
        items.add(item)
        // Items are always appended, so the new row sits at the last index; with three chips, the
        // fourth is inserted at position 3.
        notifyItemInserted(items.size - 1)
    }

    /**
     * Clear all items from the current chip set
     */
    fun clearAllSelectedFilter() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun removeItem(item: FilterInfoModel) {
        // Matches by key rather than equality, so only the first chip with that key is removed; an
        // unknown key changes nothing.
        val index = items.indexOfFirst {
            it.key == item.key
        }

        if(index != -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Set current items being displayed on the filter chip view
     * @param newItems comprehensive collection of filter terms to be displayed.
     */
    fun setItems(newItems: List<FilterInfoModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FilterChipSkillSelectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * Inner so bind can reach the adapter's onChipRemoved callback.
     */
    inner class ViewHolder(
        val binding: FilterChipSkillSelectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(filter: FilterInfoModel) {
            binding.chipFilter.apply {
                text = filter.defaultLabelName
                setOnClickListener {
                    onChipRemoved.invoke(filter)
                }
            }
        }
    }
}
