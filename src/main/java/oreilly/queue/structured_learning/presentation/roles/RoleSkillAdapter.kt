/*
 * Shows each Topic as a chip in a RecyclerView row and lets the user toggle it. Assigning skills
 * redraws every row. A tap flips that Topic's isSelected in place, passes the Topic to
 * onClickListener, then refreshes only that row. The refresh runs bind again, which sets the
 * chip's colours, checked state and close icon from isSelected.
 */
package oreilly.queue.structured_learning.presentation.roles

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.quadalor.queue.R
import com.quadalor.queue.databinding.RoleSelectionItemBinding
import oreilly.queue.structured_learning.domain.model.Topic

class RoleSkillAdapter(
    val onClickListener: (Topic) -> Unit
) : RecyclerView.Adapter<RoleSkillAdapter.RoleSkillAdapterViewHolder>() {

    /**
     * Only assigning a new list redraws the rows; changing a Topic inside the list does not, so
     * the click handler calls notifyItemChanged itself.
     */
    var skills : List<Topic> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = skills.size

    override fun onBindViewHolder(holder: RoleSkillAdapterViewHolder, position: Int) {
        holder.bind(skills[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleSkillAdapterViewHolder {
        val binding = RoleSelectionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return RoleSkillAdapterViewHolder(binding)
    }

    inner class RoleSkillAdapterViewHolder(
        itemView: RoleSelectionItemBinding
        ) : RecyclerView.ViewHolder(itemView.root) {

        val chip: Chip = itemView.chip

        init {
            chip.setOnClickListener {
                val position = bindingAdapterPosition
                // The row can report NO_POSITION while the adapter is updating or after the row is
                // removed, and indexing skills with it would fail, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // The Topic is flipped before the listener runs, so the listener sees the new
                // value: tapping an unselected topic hands over a Topic whose isSelected is
                // already true.
                skills[position].isSelected = !skills[position].isSelected
                onClickListener.invoke(skills[position])
                // Refreshing the row makes bind restyle the chip for its new state.
                notifyItemChanged(position)
            }
        }

        fun bind(model: Topic) {
            chip.text = model.name
            chip.tag = model.identifier
            chip.isChecked = model.isSelected

            val backgroundColor = if (model.isSelected) R.color.chip_background_color else R.color.background_filter_color
            val textColor  = if (model.isSelected) R.color.white else R.color.vsg_iron
            chip.typeface = ResourcesCompat.getFont(chip.context, R.font.gilroy_bold)
            chip.chipBackgroundColor = ContextCompat.getColorStateList(chip.context, backgroundColor)
            chip.setTextColor(ContextCompat.getColorStateList(chip.context, textColor))

            // The close icon and its white tint are set only for selected chips, and the next line
            // hides the icon for unselected ones.
            if (model.isSelected) {
                chip.closeIconTint = ContextCompat.getColorStateList(chip.context, R.color.white)
                chip.closeIcon = ContextCompat.getDrawable(chip.context, R.drawable.ic_chip_close)
            }

            chip.isCloseIconVisible = model.isSelected
        }
    }
}
