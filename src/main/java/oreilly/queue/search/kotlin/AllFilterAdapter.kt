/*
 * Adapter that lists filter categories: setting allFilters redraws every row, and each row shows a
 * title resource and a context-resolved subtitle, colors the subtitle by whether that filter is
 * applied, and reports taps through onClickListener.
 */
package oreilly.queue.search.kotlin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.AllFilterItemBinding

class AllFilterAdapter(val onClickListener: (AllFilterModel) -> Unit = {}) :
    RecyclerView.Adapter<AllFilterAdapter.AllFilterViewHolder>() {


    // Only assignment notifies the adapter, so rows refresh only when a new list is set, and each
    // set redraws all rows without diffing.
    var allFilters: List<AllFilterModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = allFilters.size

    override fun onBindViewHolder(holder: AllFilterViewHolder, position: Int) {
        holder.bind(allFilters[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllFilterViewHolder {
        return AllFilterViewHolder(
            AllFilterItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class AllFilterViewHolder(private val binding: AllFilterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(allFilter: AllFilterModel) {
            binding.tvType.text = binding.root.context.getString(allFilter.title)
            binding.tvSubtitle.text = allFilter.subtitle.asString(binding.root.context)

            // The color is set in both branches because view holders are recycled; without the
            // else, a reused row would keep the applied color.
            if (allFilter.isFilterApplied){
                binding.tvSubtitle.setTextColor(ContextCompat.getColor(binding.root.context, R.color.chip_selected))
            }else {
                binding.tvSubtitle.setTextColor(ContextCompat.getColor(binding.root.context, R.color.colorOnPrimary))
            }

            binding.root.setOnClickListener {
                onClickListener(allFilter)
            }
        }
    }
}
