/*
 * Recommendations list adapter that gives each row an overflow popup with a reject action and
 * records an analytics event when a row is opened. The adapter does not reject anything itself:
 * the popup passes the row position and element to onOverFlowMenuItemSelected, which the owner
 * sets, and the owner can then call remove. populate replaces the list and rebuilds a map from
 * each element's identifier to its position. The long-click path and updateItemProgress look
 * positions up in that map. When TalkBack is on, a long press on the row container opens the same
 * popup.
 */
package oreilly.queue.recommendations

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.view.ViewCompat
import com.quadalor.queue.R
import java.util.HashMap
import oreilly.queue.accessibility.OverflowActionsAccessibilityDelegate
import oreilly.queue.analytics.AmplitudeHelper
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.content.BaseContentElementAdapter
import oreilly.queue.content.ContentElementItemHolder
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.convertVideoContentTypeToCourse

class RecommendationsAdapter(elements: List<ContentElement>) :
    BaseContentElementAdapter<ContentElementItemHolder>(elements) {

    /**
     * Set by the owner to handle a rejection; while it is null, choosing the item does nothing.
     */
    var onOverFlowMenuItemSelected: ((position:Int,contentElement:ContentElement) -> Unit)? = null
    /**
     * Rebuilt only by populate, so elements passed to the constructor have no entries until
     * populate runs.
     */
    private val mIdentifierPositionMap: MutableMap<String, Int> = HashMap()

    private val mOnLongClickListener = View.OnLongClickListener { view ->
        if (view.tag == null) return@OnLongClickListener false
        val contentElement = view.tag as ContentElement
        val identifier = contentElement.getIdentifier()
        // Requires the element to have been indexed by the latest populate, because
        // getPositionForItem asserts the entry is non-null.
        val position = getPositionForItem(identifier)
        showMenu(view, position, contentElement)
        true
    }

    private fun showMenu(view: View, adapterPosition: Int, contentElement: ContentElement) {
        val popup = PopupMenu(view.context, view)
        popup.inflate(R.menu.overflow_recommendations)
        popup.setOnMenuItemClickListener { menuItem ->
            val menuItemId = menuItem.itemId
            when {
                // Only the reject item is consumed; any other id returns false.
                menuItemId == R.id.menu_item_reject_recommendation -> {
                    onOverFlowMenuItemSelected?.invoke(adapterPosition,contentElement)
                    return@setOnMenuItemClickListener true
                }
            }
            false
        }
        popup.show()
    }

    override fun decorateListItem(
        holder: ContentElementItemHolder,
        contentElement: ContentElement,
        adapterPosition: Int
    ) {
        holder.overflowView.visibility = View.VISIBLE
        holder.overflowView.tag = contentElement
        holder.overflowView.setOnClickListener {
            // adapterPosition is captured at bind time. remove goes through populate, which
            // notifies a full data change, so every row is rebound with its new position.
            showMenu(holder.overflowView, adapterPosition, contentElement)
        }


        // The container is tagged here so mOnLongClickListener can recover the element from the
        // view it receives.
        if (OverflowActionsAccessibilityDelegate.isTalkBackAccessibilityEnabled()) {

            holder.readyContainer.tag = contentElement
            ViewCompat.setAccessibilityDelegate(holder.readyContainer, OverflowActionsAccessibilityDelegate())
            holder.readyContainer.setOnLongClickListener(mOnLongClickListener)
        }

    }


    fun getItem(adapterPosition: Int): ContentElement {
        return elements[adapterPosition]
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    fun getPositionForItem(identifier: String): Int {
        // Throws if the identifier was not indexed by the latest populate.
        return mIdentifierPositionMap[identifier]!!
    }

    fun populate(contentElements: List<ContentElement>) {
        AppLogger.d(this, "populate: " + contentElements.size)
        elements = contentElements
        // The map is cleared so identifiers missing from the new list no longer resolve. With
        // duplicate identifiers the later index wins: [a, b, a] maps a to 2.
        mIdentifierPositionMap.clear()
        val contentElementsSize = contentElements.size
        for (i in 0 until contentElementsSize) {
            val element = contentElements[i]
            val identifier = element.getIdentifier()
            mIdentifierPositionMap[identifier] = Integer.valueOf(i)
        }
        AppLogger.d(this, "populated: " + elements.size)
        notifyDataSetChanged()
    }

    /**
     * Drops the element with the identifier and re-indexes the rest.
     */
    fun remove(identifier: String) {
        // Example: for [a, b, c], remove("b") gives [a, c] and c moves from 2 to 1. An unknown
        // identifier repopulates the same list.
        populate(elements.filter { it.getIdentifier() != identifier })
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContentElementItemHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view =
            layoutInflater.inflate(R.layout.row_chapter_collection, parent, false)
        return ContentElementItemHolder(view)
    }

    override fun handleUnsupportedContent(contentElement: ContentElement) {
        //no-op
    }

    override fun sendListItemClickAnalytics(
        context: Context,
        contentElement: ContentElement,
        adapterPosition: Int
    ) {
        // The format is passed through convertVideoContentTypeToCourse with the video
        // classification before Amplitude formatting. The page attribute tags the event as coming
        // from this list.
        val bookmarkEvent = AnalyticsEvent.Builder()
            .addEventName("View Content Title")
            .addAttribute("titleId", contentElement.getIdentifier())
            .addAttribute("title", contentElement.getTitle())
            .addAttribute(
                "contentType",
                AmplitudeHelper.getAmplitudeFormat(
                    contentElement.getFormat().convertVideoContentTypeToCourse(
                        contentElement.getVideoClassification()
                    )
                )
            )
            .addAttribute("page", "recommended")
            .build()
        bookmarkEvent.recordAmplitudeEvent(context)

    }


    fun updateItemProgress(identifier: String?) {
        // Null or empty identifiers are ignored. An identifier missing from the map notifies
        // nothing.
        if(identifier.isNullOrEmpty())
            return

        // Despite its name, this holds the row position, or null.
        val notifyItemChanged = mIdentifierPositionMap[identifier]
        notifyItemChanged?.let {
            notifyItemChanged(it)
        }

    }
}
