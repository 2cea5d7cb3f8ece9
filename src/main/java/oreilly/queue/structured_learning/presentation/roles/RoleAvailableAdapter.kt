/*
 * Shows a list of Role items as chips in a RecyclerView, styles each chip by its selection state
 * and reports taps back through onClickListener. Assigning a new list to roles redraws every row,
 * and each view holder finds the tapped role by its current adapter position in that same list.
 * Selected chips get a highlighted background, white text and a white close icon, while unselected
 * chips use the default colors and hide the icon.
 */
package oreilly.queue.structured_learning.presentation.roles

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.quadalor.queue.R
import com.quadalor.queue.databinding.RoleSelectionItemBinding
import oreilly.queue.structured_learning.domain.model.Role

class RoleAvailableAdapter(
    val onClickListener: (role: Role) -> Unit
) : RecyclerView.Adapter<RoleAvailableAdapter.RoleAvailableViewHolder>() {

    /**
     * Assigning a new list calls notifyDataSetChanged, so every visible row rebinds with no
     * diffing, and changes to a list's contents that are not followed by an assignment do not
     * refresh any rows.
     */
    var roles = emptyList<Role>()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = roles.size

    override fun onBindViewHolder(holder: RoleAvailableViewHolder, position: Int) = holder.bind(roles[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleAvailableViewHolder = RoleAvailableViewHolder(
        RoleSelectionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    inner class RoleAvailableViewHolder(itemView: RoleSelectionItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val chip: Chip = itemView.chip
        init {
            chip.setOnClickListener {
                // The position is read when the chip is tapped, not stored in bind, so the tap
                // reaches the role now shown even after rows shift. NO_POSITION occurs while a row
                // is being removed or the data is mid-update, and such taps are dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onClickListener(roles[position])
            }
        }

        fun bind(model: Role) {
            val backgroundColor: Int
            val textColor: Int
            val closeDrawable: Drawable?
            val backgroundColorStateList: ColorStateList?
            val textColorStateList: ColorStateList?
            val removeCloseIcon: Boolean
            chip.text = model.name
            chip.tag = model.identifier
            chip.isChecked = model.isSelected
            chip.typeface = ResourcesCompat.getFont(chip.context, R.font.gilroy_bold)
            backgroundColor = if (model.isSelected) {
                R.color.chip_background_color // When the chip is selected, show the selected background color
            } else {
                R.color.background_filter_color // Default Chip background color, when not selected
            }
            textColor = if (model.isSelected) {
                R.color.white // When the chip is selected, show a white text color
            } else {
                R.color.vsg_iron // Default text color, when not selected
            }
            textColorStateList = ContextCompat.getColorStateList(chip.context, textColor)
            backgroundColorStateList = ContextCompat.getColorStateList(chip.context, backgroundColor)
            // Only selected chips set the icon and its tint. A recycled unselected row may keep an
            // older icon, but it stays hidden because visibility follows isSelected below.
            if (model.isSelected) {
                closeDrawable = ContextCompat.getDrawable(chip.context, R.drawable.ic_chip_close)
                chip.closeIconTint = ContextCompat.getColorStateList(chip.context, R.color.white)
                chip.closeIcon = closeDrawable
            }
        
            // A value of true makes the close icon visible, so selected roles show it and
            // unselected roles hide it.
            removeCloseIcon = model.isSelected
            chip.isCloseIconVisible = removeCloseIcon
            chip.chipBackgroundColor = backgroundColorStateList
            chip.setTextColor(textColorStateList)
        }
    }
}
