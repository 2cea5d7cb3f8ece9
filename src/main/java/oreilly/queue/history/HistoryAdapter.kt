/*
 * Binds history content elements into RecyclerView rows, keeping the full list next to the
 * displayed one so that each new filter query filters from the full set. Each bound row is cast to
 * a Work and gets a progress bar, a relative "last viewed" label, a download indicator, and an
 * overflow menu whose choices are passed on to the ClickListener. setElements and
 * setItemsAndNotify replace both lists, so the shown rows are unfiltered until the filter query is
 * assigned again. A row click sends one Amplitude event and one Firebase event.
 */
package oreilly.queue.history

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.R

import oreilly.queue.accessibility.OverflowActionsAccessibilityDelegate
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.content.BaseContentElementAdapter
import oreilly.queue.content.ContentElementItemHolder
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.history.ContentElementsFilterQuery
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.usercontent.UserContentMenu

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.PeriodType

class HistoryAdapter(
    items: List<ContentElement>,
    private val historyClickListener: ClickListener,
) : BaseContentElementAdapter<ContentElementItemHolder>(items) {
    /**
     * Rows actually shown and counted. The filter setter replaces them with a filtered subset, and
     * setElements resets them to the full list.
     */
    private var elements: List<ContentElement>
    /**
     * The full list last supplied. Because the filter always starts from this, a looser query can
     * bring back rows that an earlier query removed.
     */
    private var allElements: List<ContentElement> = items
    /**
     * Used only by handleUnsupportedContent. While it is null, no unsupported-content dialog is
     * shown.
     */
    var activity: Activity? = null
    var contentElementsFilterQuery = ContentElementsFilterQuery()
        set(value) {
            field = value
            // Filters are applied to the full unfiltered list last given to the adapter
            elements = value.applyFilters(
                allElements
            )
            notifyDataSetChanged()
        }

    init {
        // Required here because elements has no initializer where it is declared.
        elements = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentElementItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_chapter_collection, parent, false)
        return ContentElementItemHolder(view)
    }

    /**
     * The label is cleared and set to GONE when there is no usage time, so a recycled holder does
     * not keep the label of an earlier row.
     */
    private fun decorateLastViewedLabel(
        viewHolder: RecyclerView.ViewHolder,
        contentElement: Work<*, *>,
    ) {
        val holder = viewHolder as ContentElementItemHolder
        val bestProgress = contentElement.progresses.bestProgress
        val latestUsageDateTime = bestProgress?.latestUsageDateTime
        if (latestUsageDateTime != null) {
            holder.lastViewedTextView.visibility = View.VISIBLE
            holder.lastViewedTextView.text = getTextForLastViewedLabel(holder.itemView.context, latestUsageDateTime)
        } else {
            holder.lastViewedTextView.text = null
            holder.lastViewedTextView.visibility = View.GONE
        }
    }

    private fun decorateProgress(viewHolder: RecyclerView.ViewHolder, contentElement: Work<*, *>) {
        val viewHolder = viewHolder as ContentElementItemHolder
        val overallProgress = contentElement.approximateOverallProgress
        val currentTime = contentElement.approximatePosition
        viewHolder.progressBarLayout.updateProgressViews(overallProgress, currentTime, null, false)
    }

    /**
     * Both instants are put in UTC before the period is measured. For example, a period type of
     * weeks with an amount of 3 gives the "ago" string with 3 and the week plural chosen for
     * quantity 3. Any other period type, including null, returns the "now" string instead.
     */
    private fun getTextForLastViewedLabel(context: Context, latestUsageDateTime: DateTime): String {
        val now = DateTime.now(DateTimeZone.UTC)
        val latestUsageDateTimeWithZone = latestUsageDateTime.withZone(DateTimeZone.UTC)
        val biggestEntirePeriodTypeBetween = Dates.getBiggestEntirePeriodTypeBetween(latestUsageDateTimeWithZone, now)
        val amountOfTimeForBiggestPeriodTypeBetween = Dates.getAmountOfTimeForBiggestPeriodTypeBetween(
            latestUsageDateTimeWithZone, now
        )
        val periodString: Int
        // when compares each branch with equals against the period type returned by Dates.
        periodString = when (biggestEntirePeriodTypeBetween) {
            PeriodType.years() -> R.plurals.year
            PeriodType.months() -> R.plurals.month
            PeriodType.weeks() -> R.plurals.week
            PeriodType.days() -> R.plurals.day
            PeriodType.hours() -> R.plurals.hour
            PeriodType.minutes() -> R.plurals.minute
            PeriodType.seconds() -> R.plurals.second
            else -> return context.getString(R.string.history_last_viewed_now)
        }
        return context.getString(
            R.string.history_last_viewed_ago,
            amountOfTimeForBiggestPeriodTypeBetween,
            context.resources.getQuantityString(
                periodString, amountOfTimeForBiggestPeriodTypeBetween!!.toInt()
            )
        )
    }

    /**
     * The cast means any element that is not a Work throws ClassCastException here. The date view
     * is always hidden on history rows.
     */
    override fun decorateListItem(holder: ContentElementItemHolder, element: ContentElement, position: Int) {
        val contentElement = element as Work<*, *>
        decorateProgress(holder, contentElement)
        decorateLastViewedLabel(holder, contentElement)
        holder.dateTextView.visibility = View.GONE
        // The element is stored in the view's tag before the view is passed to showFromView.
        holder.overflowView.tag = element
        // Only two menu item ids are handled, and any other id does nothing.
        holder.overflowView.setOnClickListener { v ->
            UserContentMenu.showFromView(v)
                .setContentElementMenuItemClickCallback { s: String? ->
                    if ("createNewPlaylist" == s) {
                        historyClickListener.createNewPlaylist(element)
                    } else if ("menu_item_contentelement_add_or_remove_from_playlist" == s) {
                        historyClickListener.addDeleteItemPlaylist(element)
                    }
                }
        }
        // The accessibility delegate and the long-click menu are attached only while TalkBack is
        // enabled when the row is bound.
        if (OverflowActionsAccessibilityDelegate.isTalkBackAccessibilityEnabled()) {
            holder.readyContainer.tag = element
            ViewCompat.setAccessibilityDelegate(
                holder.readyContainer,
                OverflowActionsAccessibilityDelegate()
            )
            holder.readyContainer.setOnLongClickListener(mOnLongClickListener)
        }
        // A Book's progress fraction is scaled to the 0–100 bar, so 0.42 becomes 42. A non-Book
        // with status STARTED shows the indeterminate bar instead. Other statuses leave the
        // indicator as it is.
        if (element is Book) {
            holder.downloadStateIndicator.progressBar.progress = (element.downloadProgress * 100).toInt()
        } else if (contentElement.downloadStatus == Downloadable.Status.STARTED) {
            holder.downloadStateIndicator.progressBarIndeterminate.visibility = View.VISIBLE
            holder.downloadStateIndicator.progressBar.visibility = View.GONE
        }
    }

    override fun getElements(): List<ContentElement> {
        return elements
    }

    override fun getItemCount(): Int {
        return getElements().size
    }

    /**
     * The dialog needs both a non-empty webUrl and an attached activity. If either is missing, the
     * click is dropped.
     */
    override fun handleUnsupportedContent(element: ContentElement) {
        val webUrl = element.webUrl
        if (!webUrl.isNullOrEmpty()) {
            activity?.let {
                element.showUnsupportedContentDialog(it, element.fullWebUrl)
            }
        }
    }

    /**
     * Keys that are optional are left out when their source is null. Hyphens in the upstream type
     * become spaces, so "a-b" is sent as "a b".
     */
    override fun sendListItemClickAnalytics(context: Context, element: ContentElement, position: Int) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["titleId"] = element.identifier
        map["title"] = element.title
        map["contentType"] = element.contentType
        if (element.upstreamType != null) {
            map["productType"] = element.upstreamType.replace("-", " ")
        }
        if (element.upstreamMarketingType != null) {
            map["formatType"] = element.upstreamMarketingType
        }
        AnalyticsEvent("Click History Item", map).recordAmplitudeEvent(context)
        val mapFirebase: MutableMap<String, Any> = LinkedHashMap()
        mapFirebase["index"] = position
        mapFirebase["item_id"] = element.identifier
        mapFirebase["item_name"] = element.title
        mapFirebase["item_category"] = "your_history"
        if (element.upstreamType != null) {
            mapFirebase["productType"] = element.upstreamType.replace("-", " ")
        }
        if (element.upstreamMarketingType != null) {
            mapFirebase["formatType"] = element.upstreamMarketingType
        }
        AnalyticsEvent("view_item", mapFirebase).recordFirebaseEvent(context)
    }

    /**
     * Resets the filtered view along with the full list and does not notify the RecyclerView.
     * setItemsAndNotify adds the notification.
     */
    override fun setElements(elements: List<ContentElement>) {
        this.elements = elements
        this.allElements = elements
    }

    fun setItemsAndNotify(items: List<ContentElement>) {
        setElements(items)
        notifyDataSetChanged()
    }

    /**
     * Receives the overflow menu's playlist actions for the element of the row that was tapped.
     */
    interface ClickListener {
        fun addDeleteItemPlaylist(item: ContentElement?)
        fun createNewPlaylist(item: ContentElement)
    }

    /**
     * Opens the menu only for views tagged by decorateListItem. It returns false so the long press
     * is not reported as consumed.
     */
    private val mOnLongClickListener =
        View.OnLongClickListener { v: View ->
            if (v.tag != null) {
                UserContentMenu.showFromView(v)
            }
            false
        }
}
