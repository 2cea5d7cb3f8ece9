/*
 * Displays DirectoryItem rows in a RecyclerView. Top-level video sections with negative
 * minutesRequired become plain header rows, and all other items become styled section rows.
 * Section rows are styled by depth, active index, connection state, download status and the
 * playback progress found in work. Clicks, overflow taps and focus changes leave through the
 * callback properties. setActiveIndex and setHasConnection change shared state and trigger
 * rebinds, while the other flags are only read when a row is bound.
 */
package oreilly.queue.content

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.oreilly.base_ui.R.attr
import com.oreilly.base_ui.R.style
import com.quadalor.queue.R
import com.quadalor.queue.databinding.RowTableContentsHeaderBinding
import com.quadalor.queue.databinding.RowTableContentsItemBinding
import kotlin.math.roundToInt
import oreilly.queue.content.kotlin.formatDuration
import oreilly.queue.data.entities.chaptercollection.AudioClipTocItem
import oreilly.queue.data.entities.chaptercollection.HtmlChapterTocItem
import oreilly.queue.data.entities.chaptercollection.TocItem
import oreilly.queue.data.entities.chaptercollection.VideoClipTocItem
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.VideoClip
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.downloads.getChapterStatusString
import oreilly.queue.logging.AppLogger

private const val VIEW_TYPE_HEADER = 0
private const val VIEW_TYPE_SECTION = 1


/**
 * Rows are the same item when they point at the same place; their content is compared whole.
 */
private class DiffCallback : DiffUtil.ItemCallback<DirectoryItem>() {
    override fun areItemsTheSame(oldItem: DirectoryItem, newItem: DirectoryItem) = oldItem.href == newItem.href

    override fun areContentsTheSame(oldItem: DirectoryItem, newItem: DirectoryItem) = oldItem == newItem
}

/**
 * isOnTv hides progress and overflow on media rows, isEmbedded always shows durations and hides
 * progress, and isOnReader applies the reader title style.
 */
class TableOfContentsAdapter(private val isOnTv: Boolean = false, var isEmbedded: Boolean = false,
  var isOnReader: Boolean = false)
  : ListAdapter<DirectoryItem, RecyclerView.ViewHolder>(DiffCallback()) {
    /**
     * Called only for rows whose section has positive minutesRequired and a non-empty ournString,
     * after the highlight has moved to that row.
     */
    var onItemPressed: ((DirectoryItem, Int) -> Unit)? = null
    var onOverFlowMenuItemSelected: ((DirectoryItem, Int) -> Unit)? = null
    var onOverFlowIconPressed: ((DirectoryItem, Int, Context, View)->Unit)? = null
    var work: Work<*,*>? = null
    /**
     * Starts at 0, so the first row is highlighted until setActiveIndex is called.
     */
    var activeIndex = 0
        private set
    /**
     * When true, the download status text on media rows is drawn in white.
     */
    var isInVideoPlayer = false
    var hasInternetConnection = true
        private set

    private fun onItemFocusChanged(itemHolder: TOCViewHolder, hasFocus : Boolean) {
        decorateActiveItem(itemHolder.binding, hasFocus)
    }

    /**
     * prevPosition defaults to activeIndex before it is reassigned, so both rows rebind. With the
     * active row at 2, setActiveIndex(5) redraws rows 2 and 5.
     */
    fun setActiveIndex(newPosition: Int, prevPosition: Int = activeIndex){
        activeIndex = newPosition
        notifyItemChanged(prevPosition)
        notifyItemChanged(activeIndex)
    }

    /**
     * Active rows hide their duration, get the highlight background and secondary label colour,
     * and take focus; inactive rows do the reverse.
     */
    fun decorateActiveItem(binding: RowTableContentsItemBinding, shouldActivate: Boolean) {
        binding.textviewDuration.visibility = if (!shouldActivate) View.VISIBLE else View.GONE
        if (shouldActivate) {
            binding.rowTocItem.setBackgroundResource(R.drawable.work_toc_latest_background)
            binding.textviewTitle.setTextColor(ContextCompat.getColor(binding.textviewTitle.context, R.color.colorSecondaryLabel))
            binding.rowTocItem.requestFocus()
        } else {
            binding.textviewTitle.setTextColor(ContextCompat.getColor(binding.textviewTitle.context, R.color.colorOnSurface))
            binding.rowTocItem.setBackgroundResource(R.color.transparent)
            binding.rowTocItem.clearFocus()
        }
    }

    /**
     * Only depth-1 VideoClip sections with negative minutesRequired get type 0, the header; these
     * values must match onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when {
        getItem(position).section is VideoClip && (getItem(position).section as VideoClip).minutesRequired < 0 && getItem(position).depth == HEADER_DEPTH -> {
            0
        }
        else -> 1
    }

    /**
     * Section holders bind by position because they read adapter state such as activeIndex, while
     * headers need only the item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
            is TOCViewHolder -> {
                holder.bind(position)
            }
            is TOCHeader -> {
                getItem(position).let { holder.bind(it)}
            }
            else -> {}
        }

    /**
     * Section rows also route focus changes into decorateActiveItem; any type other than 0 or 1
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.row_table_contents_item, parent, false)
        return when(type) {
            0 -> {
                val binding = RowTableContentsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TOCHeader(binding)
            }
            1 -> {
                TOCViewHolder(inflatedView).apply {
                    inflatedView.setOnFocusChangeListener { _, hasFocus ->
                        onItemFocusChanged(this, hasFocus)
                    }
                }
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    inner class TOCHeader(private val binding: RowTableContentsHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DirectoryItem) {
            binding.tvHeader.text = item.label
        }
    }

    inner class TOCViewHolder(tocItemView: View): RecyclerView.ViewHolder(tocItemView) {
        val binding = RowTableContentsItemBinding.bind(tocItemView)

        var isActive = false

        /**
         * The reader style overrides the depth-based styles. Indent is TAB_SIZE times (depth - 1)
         * dp, so depth 1 has none and depth 3 is 40dp, and it is applied to both title and
         * duration.
         */
        private fun decorateItemDepth(binding: RowTableContentsItemBinding, tocItem: DirectoryItem){
            val bottomMargin = binding.textviewTitle.context.resources.getDimension(R.dimen.baseline_half).toInt()
            when {
                isOnReader -> {
                    binding.textviewTitle.setTextAppearance(R.style.OrmTheme_TextAppearance_Headline6)
                    binding.textviewTitle.setPadding(bottomMargin, bottomMargin, bottomMargin, bottomMargin)
                    binding.textviewTitle.textSize = 16f
                }
                tocItem.depth == HEADER_DEPTH -> {
                    binding.textviewTitle.setTextAppearance(style.TextAppearance_MaterialComponents_Headline6)
                    binding.textviewTitle.textSize = HEADER_TEXT_SIZE.toFloat()
                }
                else -> {
                    binding.textviewTitle.setTextAppearance(style.TextAppearance_MaterialComponents_Body2)
                    binding.textviewTitle.setTypeface(null, Typeface.NORMAL)
                    binding.textviewTitle.textSize = SECTION_HEADER_TEXT_SIZE.toFloat()
                }
            }

            // nesting tab size based on tabItem depth
            val tabSizeInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (TAB_SIZE * (tocItem.depth - 1)).toFloat(), binding.textviewTitle.resources.displayMetrics)
            (binding.textviewTitle.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = tabSizeInPx.toInt()
            (binding.textviewDuration.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = tabSizeInPx.toInt()
        }

        /**
         * Progress at or above 95% turns the title teal: 0.947 rounds to 95, but 0.944 rounds to
         * 94 and gets the theme colorOnSurface. The download indicator shows for any status other
         * than null and NOT_STARTED.
         */
        private fun decorateMediaTocItem(binding: RowTableContentsItemBinding, tocItem: DirectoryItem, sectionProgress: UserProgress? = null, isActive: Boolean){
            binding.layoutSectionProgress.visibility = View.VISIBLE

            if(isOnTv) {
                binding.tocItemOverflow.visibility = View.GONE
                binding.layoutSectionProgress.visibility = View.GONE
            }

            // Sections watched to at least 95% are shown as completed
            if(sectionProgress != null && (sectionProgress.totalProgressPercentage * 100).roundToInt() >= 95) {
                binding.textviewTitle.setTextColor(ContextCompat.getColor(binding.textviewTitle.context, R.color.teal))
            } else {
                val typedValue = TypedValue().also { binding.textviewTitle.context.theme.resolveAttribute(attr.colorOnSurface, it, true) }
                binding.textviewTitle.setTextColor(typedValue.data)
            }
            // An active row without progress keeps the layout visible without updating it.
            if (sectionProgress != null || !isActive) {
                decorateProgressBar(binding, tocItem, sectionProgress, isActive)
            }

            if(tocItem.section.downloadStatus != null && tocItem.section.downloadStatus != Downloadable.Status.NOT_STARTED){
                binding.downloadIndicatorLayout.visibility = View.VISIBLE
                binding.downloadIndicatorLayout.setDownloadStatus(tocItem.section)
                binding.textviewProgress.text = tocItem.section.downloadStatus.getChapterStatusString(itemView.context, tocItem.section.downloadProgress)
                if(isInVideoPlayer)
                    binding.textviewProgress.setTextColor(ContextCompat.getColor(binding.textviewProgress.context, R.color.white_opacity_95))
                binding.textviewProgress.visibility = View.VISIBLE
            } else {
                binding.downloadIndicatorLayout.visibility = View.GONE
                binding.textviewProgress.visibility = View.GONE
            }
        }

        /**
         * For an active row, 0.42 becomes 42 percent; it is passed with
         * latestProgressEndPercentage and the duration in whole seconds. Inactive rows hide the
         * bar.
         */
        private fun decorateProgressBar(binding: RowTableContentsItemBinding, tocItem: DirectoryItem, sectionProgress: UserProgress? = null, isActive: Boolean){
            if(isActive){
                if (sectionProgress != null) {
                    val progressPercent = (sectionProgress.totalProgressPercentage * 100).roundToInt()
                    val timeElapsed = sectionProgress.latestProgressEndPercentage.toFloat()
                    binding.layoutSectionProgress.updateProgressViews(progressPercent, timeElapsed, tocItem.section.durationSeconds.toInt(), false)
                }
            } else {
                binding.layoutSectionProgress.visibility = View.GONE
            }
        }

        /**
         * Listeners are set again on every bind, so they capture the current position and item of
         * this recycled holder. The click condition matches the overflow visibility rule in bind.
         */
        private fun registerClickListeners(binding: RowTableContentsItemBinding, position: Int, tocItem: DirectoryItem){
            binding.rowTocItem.setOnClickListener{
                // Only sections with content and an OURN react to clicks
                if (tocItem.section.minutesRequired > 0.0 && !tocItem.section.ournString.isNullOrEmpty()) {
                    setActiveIndex(position, activeIndex)
                    onItemPressed?.invoke(tocItem, position)
                }
            }
            binding.tocItemOverflow.setOnClickListener {
                onOverFlowIconPressed?.invoke(tocItem, position, binding.root.context, it)
            }
        }

        /**
         * Holders are recycled, so alpha, download indicator, progress text and progress layout
         * are reset before each row is styled.
         */
        fun bind(position: Int){
            val item = getItem(position)
            val tocItem = item as TocItem

            itemView.alpha = 1.0f

            // Grey out items not downloaded while the device does not have an internet connection
            if (!hasInternetConnection && !tocItem.section.isDownloaded) {
                itemView.alpha = 0.5F
            }

            binding.tocItemOverflow.visibility = if (tocItem.section.minutesRequired > 0 && !tocItem.section.ournString.isNullOrEmpty()) View.VISIBLE else View.GONE

            // General TOC item bindings
            binding.textviewTitle.text = tocItem.label
            binding.textviewDuration.text = tocItem.formatDuration()

            binding.downloadIndicatorLayout.visibility = View.GONE
            binding.textviewProgress.visibility = View.GONE

            binding.layoutSectionProgress.visibility = View.GONE //resets
            decorateItemDepth(binding, tocItem)

            // Sets the highlight for this bind; focus changes call decorateActiveItem again
            // afterwards.
            val isActiveItem = position >= 0 && position == activeIndex
            this@TableOfContentsAdapter.decorateActiveItem(binding, isActiveItem)

            registerClickListeners(binding, position, tocItem)

            // HTML chapters hide duration and overflow even when inactive. Media rows look up
            // their progress by apiUrl, and a null work gives no progress.
            when (tocItem) {
                is HtmlChapterTocItem -> {
                    binding.textviewDuration.visibility = View.GONE
                    binding.tocItemOverflow.visibility = View.GONE
                }
                is VideoClipTocItem, is AudioClipTocItem -> {
                    val sectionProgress = work?.lastProgress?.sectionsUserProgresses?.firstOrNull {
                            it.apiUrl == tocItem.section.apiUrl }

                    AppLogger.d("vidclip", "sectionProgress: $sectionProgress")

                    decorateMediaTocItem(binding, tocItem, sectionProgress, position == activeIndex)
                }
            }

            // Applied last, so in embedded mode the duration always shows and progress stays
            // hidden.
            if(isEmbedded){
                binding.textviewDuration.visibility = View.VISIBLE
                binding.layoutSectionProgress.visibility = View.GONE
            }
        }
    }

    /**
     * Rebinds only when the value changes; every row is redrawn because the offline dimming can
     * change on any of them.
     */
    fun setHasConnection(hasConnection: Boolean) {
        if (hasInternetConnection != hasConnection) {
            hasInternetConnection = hasConnection
            notifyDataSetChanged()
        }
    }

    /**
     * TAB_SIZE is dp per depth level, the text sizes are in sp, and depth 1 is the top level.
     */
    companion object {
        private const val TAB_SIZE = 20
        private const val HEADER_TEXT_SIZE = 20
        private const val SECTION_HEADER_TEXT_SIZE = 16
        private const val HEADER_DEPTH = 1
    }
}
