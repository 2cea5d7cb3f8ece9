/*
 * Shows recently viewed content as cover cards in a RecyclerView, capped at fifteen items when the
 * list is replaced through updateDataset. Each bound row loads a cover image sized for the screen
 * density. Only Work items get a progress ribbon and a click listener; that listener checks
 * permission, hands the item over through the application data store, opens the item's
 * presentation activity and records an analytics event.
 */
package oreilly.queue.history

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.R

import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.data.entities.auth.JwtPermissions
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.graphics.ImageLoader
import oreilly.queue.widget.CardRibbonView

/**
 * Upper bound applied by updateDataset; the list passed to the constructor is kept whole.
 */
private const val MAX_ITEM_DISPLAY = 15


class RecentActivityAdapter(
    private val activity: QueueBaseActivity,
    dataset: List<ContentElement>
) : RecyclerView.Adapter<RecentActivityAdapter.RecentActivityViewHolder>() {
    private val imageLoader: ImageLoader = QueueApplication.from(activity).imageLoader

    /**
     * The setter is private, so outside code must go through updateDataset, which also notifies
     * the view.
     */
    private var dataset: List<ContentElement> = dataset
        private set

    private fun getItem(position: Int): ContentElement {
        return this.dataset[position]
    }

    override fun getItemCount(): Int {
        return this.dataset.size
    }

    fun updateDataset(newDataset: List<ContentElement>) {
        // take keeps at most the first 15 items, e.g. a 40-item history shows items 0 to 14; a
        // shorter list is kept whole.
        this.dataset = newDataset.take(MAX_ITEM_DISPLAY)
        // Every row is redrawn, since no per-item difference is computed.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(itemHolder: RecentActivityViewHolder, position: Int) {
        val contentElement = this.getItem(position)
        // 160dp converted to pixels
        val imageSize = (160 * this.activity.resources.displayMetrics.density).toInt()

        // Requests the cover at 160dp in pixels, e.g. 320 px at density 2.0, before the Work check
        // so every row gets its image.
        this.imageLoader.load(contentElement.getCoverImageUrl(imageSize))
            .k(R.drawable.lot_cover_gradient)
            .c(R.drawable.lot_cover_overlay)
            .f(itemHolder.cover)

        // Rows are recycled, so a non-Work row must hide the ribbon and drop any listener left
        // from an earlier Work binding.
        if (contentElement !is Work) {
            itemHolder.cardRibbonView.visibility = View.GONE
            itemHolder.wrapper.setOnClickListener(null)
            return
        }

        val ribbonTextView = itemHolder.cardRibbonView.findViewById<TextView>(R.id.textview_title)
        val percentage = contentElement.approximateOverallProgress

        val resources = this.activity.resources
        // The progress value is formatted through the percent_placeholder string resource.
        ribbonTextView.text = resources.getString(R.string.percent_placeholder, percentage)

        val clickListener: View.OnClickListener

        clickListener = object: View.OnClickListener {
            override fun onClick(v: View?) {
                // When the helper reports no permission, stop here so nothing is opened or logged.
                val isAllowedToView = JwtPermissions.showNoPermissionToViewDialogNoActionOnClose(contentElement, activity)
                if (!isAllowedToView) {
                    return
                }

                val intent = Intent(activity, contentElement.presentationActivityClass)

                // The item is stored under a fixed key before startActivity, so the new activity
                // can read it from the shared data store.
                activity.queueApplication
                    .dataStore.put("chapter_collection_transfer_key", contentElement)
                activity.startActivity(intent)

                // position is the value captured at bind time and is logged as the item index.
                AnalyticsEvent.Builder()
                    .addEventName("view_item")
                    .addAttribute("index", position)
                    .addAttribute("item_id", contentElement.identifier)
                    .addAttribute("item_name", contentElement.title)
                    .addAttribute("item_category", "your_history")
                    .build()
                    .recordFirebaseEvent(activity)
            }
        }

        itemHolder.wrapper.setOnClickListener(clickListener)
        // Shown again because a recycled row may have had it hidden by a non-Work binding.
        itemHolder.cardRibbonView.visibility = View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentActivityViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.row_recent_activity_item, parent, false) as ViewGroup
        return RecentActivityViewHolder(root)
    }

    /**
     * The !! makes construction fail at once if the layout lacks the cover or cardRibbonView id.
     */
    class RecentActivityViewHolder(val wrapper: ViewGroup) : RecyclerView.ViewHolder(wrapper) {
        val cover = wrapper.findViewById<ImageView>(R.id.cover)!!
        val cardRibbonView = wrapper.findViewById<CardRibbonView>(R.id.cardRibbonView)!!
    }
}
