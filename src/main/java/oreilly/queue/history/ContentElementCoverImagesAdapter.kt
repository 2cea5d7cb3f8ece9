/*
 * Binds a RecyclerView of recent-activity cards, each showing a cover image loaded with Coil and a
 * ribbon with the item's approximate overall progress as a percentage. Every bound element is cast
 * to Work and dimmed when it is offline and not downloaded, or when its format is unsupported. A
 * click goes to an offline dialog, an unsupported-content dialog, or, if the permission check
 * passes, the audiobook player, the video screen or TotriActivity. Each open that gets past the
 * permission check records one Firebase event and two Amplitude events. The list is replaced as a
 * whole through updateDataset, which keeps at most fifteen items by default.
 */
package oreilly.queue.history

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.quadalor.queue.R
import com.quadalor.queue.databinding.RowRecentActivityItemBinding
import oreilly.queue.AudioPlayerState
import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.analytics.AmplitudeHelper
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.data.entities.auth.JwtPermissions
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.totri.TotriActivity
import oreilly.queue.utils.convertVideoContentTypeToCourse
import oreilly.queue.utils.offlineAndNotDownloaded
import oreilly.queue.video.kotlin.ui.VideoActivityV2
import oreilly.queue.widget.CardRibbonView

/**
 * Default cap that updateDataset applies when no maxDisplay is given.
 */
private const val MAX_ITEM_DISPLAY = 15

/**
 * The activity supplies resources, navigation and the active-audiobook state; dataset is replaced
 * only through updateDataset.
 */
class ContentElementCoverImagesAdapter(
    private val activity: QueueBaseActivity,
    private var dataset: List<ContentElement>
) : RecyclerView.Adapter<ContentElementCoverImagesAdapter.RecentActivityViewHolder>() {

    override fun onBindViewHolder(itemHolder: RecentActivityViewHolder, position: Int) {
        getItem(position).let { item ->
            (item as Work).apply {

                val ctx = itemHolder.coverContainer.context
                val offlineAndNotDownloaded = offlineAndNotDownloaded(this, ctx)
                // Offline-and-not-downloaded is checked first, so an item that is both offline and
                // unsupported is drawn at 0.4, not 0.5.
                itemHolder.coverContainer.alpha =
                    if (offlineAndNotDownloaded) 0.4f
                    else if (!isSupportedFormat) 0.5f
                    else 1.0f

                val cover = itemHolder.cover
                // The request targets the cover ImageView and is enqueued, so the image arrives
                // asynchronously after onBindViewHolder returns.
                coverImageUri.let { imageUri ->
                    val request = ImageRequest.Builder(cover.context)
                        .data(imageUri)
                        .target(cover)
                        .build()
                    Coil.imageLoader(cover.context).enqueue(request)
                }
                val cardRibbonView = itemHolder.cardRibbonView
                // Only offline items dim the ribbon; an unsupported-format item keeps a fully
                // opaque ribbon while its cover sits at 0.5.
                cardRibbonView.alpha = if (offlineAndNotDownloaded) 0.4f else 1.0f

                val titleTextView =
                    cardRibbonView.findViewById<TextView>(R.id.textview_title)
                // Inside run, this is the progress value, passed as the format argument to both
                // strings; the content description also carries the title for screen readers.
                approximateOverallProgress.run {
                    titleTextView.text = activity.resources.getString(
                        R.string.percent_placeholder,
                        this
                    )
                    titleTextView.contentDescription =
                        activity.resources.getString(
                            R.string.percent_accessibility,
                            title,
                            this
                        )
                }

                // Set on every bind, so the ribbon is shown whatever state the recycled holder
                // last had.
                cardRibbonView.visibility = View.VISIBLE
                // The listener captures offlineAndNotDownloaded as computed at bind time, so a
                // change in connectivity takes effect only after the item is bound again.
                itemHolder.wrapper.setOnClickListener {
                    if (offlineAndNotDownloaded) {
                        QueueApplication.from(ctx).dialogProvider
                            .showOfflineContentDialog()
                        return@setOnClickListener
                    }
                    if (!isSupportedFormat) {
                        showUnsupportedContentDialog(activity, fullWebUrl)
                        return@setOnClickListener
                    }

                    // Navigation and all three analytics events run only when this check returns
                    // true; when it returns false, nothing further happens in this listener.
                    if (JwtPermissions.showNoPermissionToViewDialogNoActionOnClose(this, activity)) {
                        when (this) {
                            is Audiobook -> {
                                // Audiobooks go to the activity's own player at
                                // AudioPlayerState.MAX, and no new activity is started.
                                activity.setActiveAudiobook(this, null, -1, AudioPlayerState.MAX)
                            }
                            is VideoSeries -> {
                                // Any active audiobook is cleared before the video opens; the
                                // extras pass the work's ourn string, a flag to load at the last
                                // position, and a table-of-contents index of -1.
                                activity.removeActiveAudiobook()
                                activity.startActivity(Intent(activity, VideoActivityV2::class.java).apply {
                                    putExtra("EXTRA_WORK_OURN", ournString)
                                    putExtra("EXTRA_LOAD_AT_LAST_POSITION", true)
                                    putExtra("EXTRA_TOC_INDEX", -1)
                                })
                            }
                            else -> {
                                activity.startActivity(
                                    Intent(activity, TotriActivity::class.java).also {
                                        // The also block runs before startActivity is called, so
                                        // the active audiobook is removed and this work is stored
                                        // under the transfer key before TotriActivity is launched.
                                        activity.removeActiveAudiobook()
                                        activity.queueApplication.dataStore.put(
                                            "chapter_collection_transfer_key",
                                            this
                                        )
                                    }
                                )
                            }
                        }

                        // index is the adapter position, so with the default cap of 15 it runs
                        // from 0 to 14.
                        AnalyticsEvent(
                            "view_item",
                            mutableMapOf(
                                "index" to position,
                                "item_id" to identifier,
                                "item_name" to title,
                                "item_category" to "your_history"
                            ).apply {
                                // Hyphens become spaces, for example "video-course" becomes "video
                                // course", and each optional key is added only when its upstream
                                // value is non-null.
                                upstreamType?.let {
                                    this["productType"] = it.replace("-", " ")
                                }
                                if (upstreamMarketingType != null) {
                                    this["formatType"] = upstreamMarketingType
                                }
                            }
                        ).recordFirebaseEvent(ctx)

                        // This event reports the format after convertVideoContentTypeToCourse maps
                        // it with the video classification, while View Content below uses the raw
                        // format, so the two contentType values can differ for video.
                        val formatAmplitude =
                            AmplitudeHelper.getAmplitudeFormat(
                                convertVideoContentTypeToCourse(
                                    format,
                                    videoClassification
                                )
                            )

                        AnalyticsEvent(
                            "Click Content Card",
                            mutableMapOf(
                                "titleId" to identifier,
                                "title" to title,
                                "contentType" to formatAmplitude
                            ).apply {
                                upstreamType?.let {
                                    this["productType"] = it.replace("-", " ")
                                }
                                if (upstreamMarketingType != null) {
                                    this["formatType"] = upstreamMarketingType
                                }
                            }
                        ).recordAmplitudeEvent(ctx)

                        val formatAction =
                            AmplitudeHelper.getAmplitudeFormat(format)

                        AnalyticsEvent(
                            "View Content",
                            mutableMapOf(
                                "titleId" to identifier,
                                "title" to title,
                                "contentType" to formatAction
                            ).apply {
                                upstreamType?.let {
                                    this["productType"] = it.replace("-", " ")
                                }
                                if (upstreamMarketingType != null) {
                                    this["formatType"] = upstreamMarketingType
                                }
                            }
                        ).recordAmplitudeEvent(ctx)
                    }
                }

            }
        }
    }

    /**
     * Inflated with attachToRoot false so that the RecyclerView attaches the view itself; the
     * layout root must be a ViewGroup for the cast and for the binding in the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentActivityViewHolder {
        val view = LayoutInflater.from(parent.context).let {
            it.inflate(R.layout.row_recent_activity_item, parent, false)
        }
        return RecentActivityViewHolder(view as ViewGroup)
    }

    private fun getItem(position: Int): ContentElement {
        return dataset[position]
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    // A non-positive maxDisplay shows the whole list
    fun updateDataset(
        newDataset: List<ContentElement>,
        maxDisplay: Int = MAX_ITEM_DISPLAY
    ) {
        // For example, 20 elements with the default cap keep the first 15, while a maxDisplay of 0
        // or -1 keeps all 20.
        dataset = if (maxDisplay <= 0) newDataset else newDataset.take(maxDisplay)
        // This is a full refresh with no item diffing, so every visible holder is bound again.
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once through view binding; wrapper is the row root and receives the
     * click listener.
     */
    class RecentActivityViewHolder(val wrapper: ViewGroup) : RecyclerView.ViewHolder(wrapper) {
        val binding = RowRecentActivityItemBinding.bind(wrapper)
        val coverContainer: LinearLayout = binding.coverContainer
        val cover: ImageView = binding.cover
        val cardRibbonView: CardRibbonView = binding.cardRibbonView
    }

}
