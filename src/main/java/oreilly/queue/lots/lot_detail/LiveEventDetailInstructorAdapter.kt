/*
 * Shows live-event presenters in a RecyclerView whose layout depends on the orientation passed in
 * at construction. ListAdapter compares submitted lists with the diff callback object,
 * onCreateViewHolder inflates each row, and the view holder attaches its click listeners once in
 * init. bind then fills each row's name, biography, round image and link icons. Clicks reach the
 * host only through the three nullable callbacks; while a callback is unset, its clicks do
 * nothing. Orientation sets the margins, the biography line limit, whether the divider and
 * read-more button show, and, in horizontal mode, the width of each card.
 */
package oreilly.queue.lots.lot_detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.quadalor.queue.R
import com.quadalor.queue.databinding.RowLiveEventDetailInstructorInfoBinding
import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto
import oreilly.queue.utils.toHtml
import oreilly.queue.utils.toHtmlWithNoStyle

class LiveEventDetailInstructorAdapter(private val orientation: Int) :
    ListAdapter<LiveEventPresenterDto, LiveEventDetailInstructorAdapter.LiveEventDetailInstructorVH>(
        LiveEventDetailInstructorDiffCallback
    ) {

    /**
     * Receives the adapter position. Both the read-more button and, in horizontal mode only, the
     * whole card fire it.
     */
    var onInstructorClick: ((Int) -> Unit)? = null
    /**
     * Receives the LinkedIn, Twitter or personal URL of the clicked row, or an empty string when
     * that field is null.
     */
    var onInstructorLinkClick: ((String) -> Unit)? = null
    /**
     * Receives the presenter's name, or an empty string when the name is null.
     */
    var onSearchInstructorClick: ((String) -> Unit)? = null

    override fun onBindViewHolder(holder: LiveEventDetailInstructorVH, position: Int) {
        // In a horizontal list with several instructors, each card takes only part of the parent's width
        holder.itemView.post {
            // This runs in post so the parent has already been measured. For example, a 900px-wide
            // parent gives 900 × 0.67 = 603px per card. The else branch resets recycled holders to
            // MATCH_PARENT when the list shrinks to one item or is vertical.
            if (itemCount > 1 && orientation == LinearLayout.HORIZONTAL) {
                if (holder.itemView.parent != null) {
                    holder.itemView.layoutParams.width =
                        (holder.itemView.parent as View).width.times(
                            MULTIPLE_HORIZONTAL_MAX_LENGTH_PERCENTAGE
                        ).toInt()
                }
            } else {
                holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // bind reads the item through bindingAdapterPosition, so the passed position is used only
        // for the top margin and the divider.
        holder.bind(position)
    }

    object LiveEventDetailInstructorDiffCallback :
        DiffUtil.ItemCallback<LiveEventPresenterDto>() {

        override fun areItemsTheSame(
            oldItem: LiveEventPresenterDto,
            newItem: LiveEventPresenterDto
        ): Boolean {
            // Items match by imageUrl alone, so two presenters with the same imageUrl, or both
            // with none, count as the same item.
            return oldItem.imageUrl == newItem.imageUrl
        }

        override fun areContentsTheSame(
            oldItem: LiveEventPresenterDto,
            newItem: LiveEventPresenterDto
        ): Boolean {
            // Content equality rests on the DTO's own equals.
            return oldItem == newItem
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveEventDetailInstructorVH {
        return LiveEventDetailInstructorVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_live_event_detail_instructor_info, parent, false)
        )
    }

    inner class LiveEventDetailInstructorVH(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val binding by lazy {
            RowLiveEventDetailInstructorInfoBinding.bind(itemView)
        }

        /**
         * Listeners are set once per holder and look up the item only when clicked, so they follow
         * whatever item the holder is later bound to.
         */
        init {
            if (orientation == LinearLayout.HORIZONTAL) {
                binding.root.setOnClickListener { onInstructorClick?.invoke(absoluteAdapterPosition) }
            }
            binding.liveEventDetailInstructorLinkedinLinkImageView.setOnClickListener {
                onInstructorLinkClick?.invoke(getItem(bindingAdapterPosition).linkedInUrl ?: "")
            }
            binding.liveEventDetailInstructorTwitterLinkImageView.setOnClickListener {
                onInstructorLinkClick?.invoke(getItem(bindingAdapterPosition).twitterUrl ?: "")
            }
            binding.liveEventDetailInstructorPersonalLinkImageView.setOnClickListener {
                onInstructorLinkClick?.invoke(getItem(bindingAdapterPosition).personalUrl ?: "")
            }
            binding.liveEventDetailInstructorSearchImageView.setOnClickListener {
                onSearchInstructorClick?.invoke(getItem(bindingAdapterPosition).name ?: "")
            }
            binding.liveEventDetailInstructorReadMoreButton.setOnClickListener {
                onInstructorClick?.invoke(absoluteAdapterPosition)
            }
        }

        /**
         * In a vertical list, the first row gets the larger baseline_3x top margin and every other
         * row gets baseline_2x. Horizontal rows always get baseline_2x.
         */
        private fun getTopMargin(position: Int) = if (position == 0 && orientation == LinearLayout.VERTICAL) {
            itemView.resources.getDimension(R.dimen.baseline_3x).toInt()
        } else {
            itemView.resources.getDimension(R.dimen.baseline_2x).toInt()
        }

        private fun loadImage(imageSource: String?, imageView: ImageView) {
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(imageSource)
                    .target(imageView)
                    .allowConversionToBitmap(true)
                    .transformations(CircleCropTransformation())
                    .build()
            )
        }

        /**
         * Sets margins first and then fills content from the current item. Every visibility is set
         * on each bind so recycled views never keep another item's state.
         */
        fun bind(position: Int) {
            with(binding) {
                (liveEventDetailInstructorInfoLayout.layoutParams as RecyclerView.LayoutParams)
                    .apply {
                        topMargin =
                            getTopMargin(position)
                    }.also {
                        // Assigning the params back makes the view take up the changed top margin.
                        liveEventDetailInstructorInfoLayout.layoutParams = it
                    }
                (liveEventDetailInstructorIconLinkLayout.layoutParams as ViewGroup.MarginLayoutParams)
                    .apply {
                        topMargin =
                            (if (orientation == LinearLayout.VERTICAL) itemView.resources.getDimension(
                                R.dimen.baseline_1_5x
                            ) else itemView.resources.getDimension(R.dimen.baseline_4_5x)).toInt()
                    }
                getItem(bindingAdapterPosition).run {
                    liveEventDetailInstructorNameTextView.text = this.name
                    liveEventDetailInstructorBioInfoTextView.apply {
                        if (orientation == LinearLayout.VERTICAL) {
                            maxLines = Int.MAX_VALUE
                            // Vertical rows show the whole biography as compact HTML with all line
                            // breaks removed.
                            text = this@run.biography?.toHtml(HtmlCompat.FROM_HTML_MODE_COMPACT)
                                ?.replace("[\n\r]".toRegex(), "")
                        } else {
                            // Horizontal cards cap the biography at four lines, and the read-more
                            // button gives access to the rest.
                            maxLines = MAX_LINE_COUNT_FOR_HORIZONTAL_LAYOUT
                            text = this@run.biography?.toHtmlWithNoStyle()
                        }
                    }
                    // Coil loads the cover image into the view and crops it to a circle.
                    loadImage(this.coverImageUri, liveEventDetailInstructorProfileImageView)
                }
                liveEventDetailInstructorReadMoreButton.isVisible =
                    orientation == LinearLayout.HORIZONTAL
                // The divider separates rows in the vertical list and is left out after the last
                // row.
                liveEventDetailInstructorDivider.isVisible =
                    orientation == LinearLayout.VERTICAL && position != itemCount - 1
                // Each link icon shows only when its URL is present and not blank, so a visible
                // icon always has a URL to pass on.
                liveEventDetailInstructorTwitterLinkImageView.isVisible =
                    !getItem(bindingAdapterPosition).twitterUrl.isNullOrBlank()
                liveEventDetailInstructorLinkedinLinkImageView.isVisible =
                    !getItem(bindingAdapterPosition).linkedInUrl.isNullOrBlank()
                liveEventDetailInstructorPersonalLinkImageView.isVisible =
                    !getItem(bindingAdapterPosition).personalUrl.isNullOrBlank()
            }
        }
    }

    companion object {
        private const val MAX_LINE_COUNT_FOR_HORIZONTAL_LAYOUT = 4
        private const val MAX_LINE_COUNT_FOR_VERTICAL_LAYOUT = Int.MAX_VALUE
        /**
         * This is the share of the parent's width each card takes in a horizontal list of two or
         * more presenters.
         */
        private const val MULTIPLE_HORIZONTAL_MAX_LENGTH_PERCENTAGE = .67
    }

}
