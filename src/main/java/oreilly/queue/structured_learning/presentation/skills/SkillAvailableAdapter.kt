/*
 * Shows a list of topics as chips in a RecyclerView and lets the user toggle each one's selection.
 * Assigning skills replaces the list and redraws every row. Tapping a chip flips that Topic's
 * isSelected in place, tells the optional listener, then redraws all rows so bind restyles each
 * chip from its flag. The list holds the caller's Topic objects, so the caller sees selection
 * changes too.
 */
package oreilly.queue.structured_learning.presentation.skills

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.quadalor.queue.R
import com.quadalor.queue.databinding.RoleSelectionItemBinding
import oreilly.queue.structured_learning.domain.model.Topic

/**
 * With a null listener, taps still toggle selection and restyle chips; only the callbacks are
 * skipped.
 */
class SkillAvailableAdapter(val skillSelectionListener: SkillSelectionListener?) :
    RecyclerView.Adapter<SkillAvailableAdapter.SkillAvailableAdapterViewHolder>() {
    /**
     * Starts empty, so the item count is zero until a list is assigned.
     */
    var skills: List<Topic> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = skills.size

    override fun onBindViewHolder(holder: SkillAvailableAdapterViewHolder, position: Int) {
        holder.bind(skills[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillAvailableAdapterViewHolder {
        val binding =
            RoleSelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SkillAvailableAdapterViewHolder(binding)
    }

    inner class SkillAvailableAdapterViewHolder(itemView: RoleSelectionItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val chip: Chip = itemView.chip

        init {
            // Toggles the tapped skill and notifies the listener of the new state
            chip.setOnClickListener {
                // A tap can arrive while the row is detached or its position is pending; indexing
                // skills with NO_POSITION (-1) would throw.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                when (skills[bindingAdapterPosition].isSelected) {
                    true -> {
                        skills[bindingAdapterPosition].isSelected = false
                        skillSelectionListener?.onSkillUnselected(skills[bindingAdapterPosition])
                    }
                    else -> {
                        skills[bindingAdapterPosition].isSelected = true
                        skillSelectionListener?.onSkillSelected(skills[bindingAdapterPosition])
                    }
                }
                // Rebinding afterwards makes the tapped chip's colours and close icon follow its
                // new isSelected value.
                notifyDataSetChanged()
            }
        }

        fun bind(model: Topic) {
            with(chip) {
                text = model.name
                tag = model.identifier
                isChecked = model.isSelected

                // A selected chip gets chip_background_color with white text; an unselected one
                // gets background_filter_color with vsg_iron text.
                val backgroundColor =
                    if (model.isSelected) R.color.chip_background_color else R.color.background_filter_color
                val textColor =
                    if (model.isSelected) R.color.white else R.color.vsg_iron

                typeface = ResourcesCompat.getFont(context, R.font.gilroy_bold)
                chipBackgroundColor = ContextCompat.getColorStateList(context, backgroundColor)
                setTextColor(ContextCompat.getColorStateList(context, textColor))

                if (model.isSelected) {
                    closeIconTint = ContextCompat.getColorStateList(context, R.color.white)
                    closeIcon = ContextCompat.getDrawable(context, R.drawable.ic_chip_close)
                }

                // The close icon is only assigned when selected, so hiding it here keeps recycled
                // chips from still showing it.
                isCloseIconVisible = model.isSelected
            }
        }
    }
}
