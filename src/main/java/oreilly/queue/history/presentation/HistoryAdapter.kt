/*
 * Shows the user's viewing history as a RecyclerView list, with every row inflated from the
 * chapter-collection layout and bound to one content element. The binding path casts each element
 * to Work, then fills in the progress bar, a relative "last viewed" label, an overflow menu and a
 * download indicator. Menu choices go to the ClickListener, and hiding offers a snackbar undo. The
 * element list can be swapped through setItemsAndNotify. The activity property must be set before
 * unsupported content can open its dialog.
 */
package oreilly.queue.history.presentation

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.quadalor.queue.R
import oreilly.queue.accessibility.OverflowActionsAccessibilityDelegate
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.content.BaseContentElementAdapter
import oreilly.queue.content.ContentElementItemHolder
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.usercontent.UserContentMenu
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.PeriodType

class HistoryAdapter(
    elements: List<ContentElement>,
    private val historyClickListener: ClickListener
) : BaseContentElementAdapter<ContentElementItemHolder>(elements) {

    /**
     * Stays null until the host assigns it, and while it is null handleUnsupportedContent does
     * nothing.
     */
    var activity: Activity? = null

    override fun handleUnsupportedContent(element: ContentElement) {
        val webUrl = element.webUrl
        val cb = activity
        // The dialog needs both a non-empty web URL and an activity; if either is missing, the
        // click is silently ignored.
        if (webUrl != null && webUrl.isNotEmpty() && cb != null) {
            val fullWebUrl = element.fullWebUrl
            element.showUnsupportedContentDialog(cb, fullWebUrl)
        }
    }

    /**
     * One click records two events: an Amplitude event carrying title metadata, and a Firebase
     * view_item event carrying the list index and the fixed category "your_history".
     */
    override fun sendListItemClickAnalytics(context: Context, element: ContentElement, position: Int) {
        val properties =
            mutableMapOf<String, Any>(
                "titleId" to element.identifier,
                "title" to element.title,
                "contentType" to element.contentType
            )

        // Optional keys are added only when the value is non-null, because the map holds non-null
        // Any values.
        element.upstreamType?.let {
            // Hyphens become spaces, so "live-event" is recorded as "live event".
            properties["productType"] = it.replace("-", " ")
        }
        element.upstreamMarketingType?.let {
            properties["formatType"] = it
        }
        AnalyticsEvent("Click History Item", properties).recordAmplitudeEvent(context)

        val properties2 =
            mutableMapOf<String, Any>(
                "index" to position,
                "item_id" to element.identifier,
                "item_name" to element.title,
                "item_category" to "your_history"
            )

        element.upstreamType?.let {
            properties2["productType"] = it.replace("-", " ")
        }
        element.upstreamMarketingType?.let {
            properties2["formatType"] = it
        }
        AnalyticsEvent("view_item", properties2).recordFirebaseEvent(context)
    }

    override fun getItemCount(): Int = elements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentElementItemHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val row = LayoutInflater.from(parent.context).inflate(R.layout.row_chapter_collection, parent, false)
        return ContentElementItemHolder(row)
    }



    /**
     * Replaces the whole list and rebinds every visible row, since no diffing is done.
     */
    fun setItemsAndNotify(items: List<ContentElement>) {
        elements = items
        notifyDataSetChanged()
    }

    override fun decorateListItem(holder: ContentElementItemHolder, element: ContentElement, position: Int) {
        // Unchecked cast: an element that is not a Work throws ClassCastException here, so the
        // list must hold only Work instances.
        element as Work<*, *>
        decorateProgress(holder, element)
        decorateLastViewedLabel(holder, element)
        // The plain date is hidden because the relative last-viewed label takes its place.
        holder.dateTextView.visibility = View.GONE

        element.setIsRemovable(true)

        // set tag & on click listener for overflow button
        holder.overflowView.tag = element
        // The lambda captures this binding's element, and each rebind replaces the listener, so
        // menu actions always target the row's current element.
        holder.overflowView.setOnClickListener {
            UserContentMenu.showFromView(it)
                .setContentElementMenuItemClickCallback { item ->
                    when (item) {
                        "createNewPlaylist" -> {
                            historyClickListener.createNewPlaylist(element)
                        }
                        "addOrDeleteItemFromPlaylist" -> {
                            historyClickListener.addDeleteItemFromPlaylist(element)
                        }
                        "hideContent" -> {
                            // Hides the item at once; the snackbar's undo calls hideContent again
                            // with false for the same element.
                            historyClickListener.hideContent(element, true)
                            Snackbar.make(
                                holder.itemView,
                                holder.itemView.context.getString(R.string.snackbar_item_successfully_removed),
                                Snackbar.LENGTH_LONG
                            )
                                .setAction(holder.itemView.context.getString(R.string.snackbar_undo)) {
                                    historyClickListener.hideContent(
                                        element,
                                        false
                                    )
                                }
                                .show()
                        }
                    }
                }
        }

        // The container is tagged only when TalkBack is on, and mOnLongClickListener opens the
        // menu only for views whose tag is non-null.
        if (OverflowActionsAccessibilityDelegate.isTalkBackAccessibilityEnabled()) {
            holder.readyContainer.tag = element
            ViewCompat.setAccessibilityDelegate(holder.readyContainer, OverflowActionsAccessibilityDelegate())
            holder.readyContainer.setOnLongClickListener(mOnLongClickListener)
        }
        // Books show determinate progress scaled from a fraction, so a downloadProgress of 0.42
        // becomes 42. Other works with a started download switch to the indeterminate bar instead.
        if(element is Book){
            holder.downloadStateIndicator.progressBar.progress = (element.downloadProgress * 100).toInt()
        }else if(element.downloadStatus == Downloadable.Status.STARTED){
            holder.downloadStateIndicator.progressBarIndeterminate.visibility = View.VISIBLE
            holder.downloadStateIndicator.progressBar.visibility = View.GONE
        }
    }

    /**
     * Returns false so the long click is not consumed and other handling can still run.
     */
    private val mOnLongClickListener = View.OnLongClickListener { v ->
        if (v.tag != null) {
            UserContentMenu.showFromView(v)
        }
        false
    }

    private fun decorateProgress(holder: ContentElementItemHolder, element: Work<*, *>) {
        val approximateOverallProgress = element.approximateOverallProgress
        val approximatePosition = element.approximatePosition
        holder.progressBarLayout.updateProgressViews(approximateOverallProgress, approximatePosition, null, false)
    }

    private fun decorateLastViewedLabel(holder: ContentElementItemHolder, element: Work<*, *>){
        // Uses the latest usage time of the element's best progress. When it is null, the text is
        // cleared as well as hidden, so a recycled row never shows a stale label.
        val latestUsage: DateTime? = element.progresses.bestProgress?.latestUsageDateTime
        if (latestUsage != null) {
            holder.lastViewedTextView.visibility = View.VISIBLE
            val context = holder.itemView.context
            holder.lastViewedTextView.text = getTextForLastViewedLabel(context, latestUsage)
        } else {
            holder.lastViewedTextView.text = null
            holder.lastViewedTextView.visibility = View.GONE
        }
    }

    /**
     * Picks the biggest whole unit between the last use and now in UTC. For a last use three days
     * ago, the unit is days, the amount is 3 and the plural is "days", which
     * history_last_viewed_ago then formats. Any period type not matched here returns the "now"
     * string instead.
     */
    private fun getTextForLastViewedLabel(context: Context, latestUsage: DateTime): String? {
        val now = DateTime.now(DateTimeZone.UTC)
        // Despite its name, this holds the usage time converted to UTC, not a time span.
        val difference: DateTime = latestUsage.withZone(DateTimeZone.UTC)
        val dateTimeFieldType: PeriodType = Dates.getBiggestEntirePeriodTypeBetween(difference, now)
        val fieldDuration: Number? = Dates.getAmountOfTimeForBiggestPeriodTypeBetween(difference, now)
        val fieldDurationName =
            when (dateTimeFieldType) {
                PeriodType.years() -> {
                    // The amount is force-unwrapped, so a null amount paired with a matched unit
                    // throws.
                    context.resources.getQuantityString(R.plurals.year, fieldDuration!!.toInt())
                }
                PeriodType.months() -> {
                    context.resources.getQuantityString(R.plurals.month, fieldDuration!!.toInt())
                }
                PeriodType.weeks() -> {
                    context.resources.getQuantityString(R.plurals.week, fieldDuration!!.toInt())
                }
                PeriodType.days() -> {
                    context.resources.getQuantityString(R.plurals.day, fieldDuration!!.toInt())
                }
                PeriodType.hours() -> {
                    context.resources.getQuantityString(R.plurals.hour, fieldDuration!!.toInt())
                }
                PeriodType.minutes() -> {
                    context.resources.getQuantityString(R.plurals.minute, fieldDuration!!.toInt())
                }
                PeriodType.seconds() -> {
                    context.resources.getQuantityString(R.plurals.second, fieldDuration!!.toInt())
                }
                else -> {
                    return context.getString(R.string.history_last_viewed_now)
                }
            }
        // fieldDuration is passed as a Number, so the format string receives the raw amount next
        // to the pluralized unit name.
        return context.getString(R.string.history_last_viewed_ago, fieldDuration, fieldDurationName)
    }

    /**
     * Implemented by the host screen. For hideContent, true hides the element and false restores
     * it, which is how the snackbar undo works.
     */
    interface ClickListener {
        fun createNewPlaylist(contentElement: ContentElement)
        fun addDeleteItemFromPlaylist(contentElement: ContentElement)
        fun hideContent(contentElement: ContentElement,shouldHide:Boolean)
    }
}
