/*
 * Shows filter options as radio buttons, with at most one selected and tracked in selectedIndex. A
 * click or updateSelectedIndex moves the selection and redraws only the old and new rows. A click
 * also reports the new index through onFilterSelected.
 */
package oreilly.queue.filters.kotlin

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.databinding.FilterSingleSelectItemBinding

class SingleSelectFilterAdapter(
    private val filterOptions: Array<String>,
    var selectedIndex: Int = -1,
    private val onFilterSelected: (Int) -> Unit,
) : RecyclerView.Adapter<SingleSelectFilterAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: FilterSingleSelectItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val radioButton: RadioButton = binding.checkedTextView
    }

    override fun getItemCount(): Int = filterOptions.size

    /** Moves the selection to the given index; -1 clears it. Out-of-range indexes are ignored. */
    fun updateSelectedIndex(index: Int) {
        if ((index in filterOptions.indices) || index == -1) {
            val previousIndex = selectedIndex
            selectedIndex = index
            notifyItemChanged(previousIndex)
            notifyItemChanged(selectedIndex)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder.radioButton) {
        text = filterOptions[position]
        isChecked = position == selectedIndex
        // Disable item that has 0 total items
        isEnabled = !filterOptions[position].contains("(0)") || position == selectedIndex
        setOnClickListener {
            // The old index is saved before it is overwritten so both rows rebind and the old
            // radio button unchecks; clicking the already-selected row still reports it.
            val previousIndex = selectedIndex
            selectedIndex = position
            notifyItemChanged(previousIndex)
            notifyItemChanged(selectedIndex)
            onFilterSelected(selectedIndex)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            FilterSingleSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
}
