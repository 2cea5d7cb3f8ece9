/*
 * Shows up to a capped number of recently used content items as cover cards, each dimmed by
 * offline or format state and topped with a progress ribbon. Callers push a new list through
 * updateDataset, which trims it and triggers a full rebind. onBindViewHolder casts each element to
 * Work and wires a click handler. The handler runs these steps in order: offline dialog,
 * unsupported-format dialog, permission check, then opening the audiobook player, video screen or
 * reader. After a successful open it records one Firebase event and two Amplitude events.
 */
package oreilly.queue.history.presentation

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.load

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
 * Default cap applied by updateDataset when the caller passes no limit.
 */
private const val MAX_ITEM_DISPLAY = 15

class ContentElementCoverImagesAdapter(
    private val activity: QueueBaseActivity,
    private var dataset: List<ContentElement>
) : RecyclerView.Adapter<ContentElementCoverImagesAdapter.RecentActivityViewHolder>() {

    /**
     * Binding happens once per holder, so each recycled row reuses the same resolved child views
     * instead of looking them up on every bind.
     */
    class RecentActivityViewHolder(val wrapper: ViewGroup) : RecyclerView.ViewHolder(wrapper) {

        val binding = RowRecentActivityItemBinding.bind(wrapper)
        val coverContainer: LinearLayout = binding.coverContainer
        val cover: ImageView = binding.cover
        val cardRibbonView: CardRibbonView =
            binding.cardRibbonView
    }

    /**
     * No bounds check is done here; position must lie within the current dataset.
     */
    private fun getItem(position: Int): ContentElement {
        return dataset[position]
    }

    fun updateDataset(newDataset: List<ContentElement>, maxDisplay: Int = MAX_ITEM_DISPLAY) {
        // A positive limit keeps only the first items, so 20 items with the default 15 leaves 15.
        // A shorter list stays whole because take never pads. A limit of zero or less keeps the
        // entire list.
        dataset = if (maxDisplay > 0) newDataset.take(maxDisplay) else newDataset
        // The list is replaced wholesale, so every visible row is rebound rather than animated
        // individually.
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataset.size
    override fun onBindViewHolder(itemHolder: RecentActivityViewHolder, position: Int) {

        // Every element must be a Work; any other ContentElement fails with a ClassCastException
        // here.
        val work = getItem(position) as Work<*, *>

        val contentCard = itemHolder.coverContainer
        val context = contentCard.context
        val isOfflineAndNotDownloaded = work.offlineAndNotDownloaded(context)

        // The offline case is checked first, so content that is both offline-missing and
        // unsupported gets 0.4, not 0.5.
        contentCard.alpha = when {
            isOfflineAndNotDownloaded -> 0.4f
            !work.isSupportedFormat() -> 0.5f
            else -> 1.0f
        }

        itemHolder.cover.let {
            it.load(work.coverImageUri)
        }

        val cardRibbonView = itemHolder.cardRibbonView
        // The ribbon fades only in the offline case; unsupported content keeps a fully opaque
        // ribbon.
        cardRibbonView.alpha = if (isOfflineAndNotDownloaded) 0.4f else 1.0f

        val textView = cardRibbonView.findViewById<TextView>(R.id.textview_title)
        val completeProgress = work.approximateOverallProgress
        // The same progress value fills both the visible percent text and a spoken description
        // that includes the title.
        textView.text = activity.resources.getString(R.string.percent_placeholder, completeProgress)
        textView.contentDescription = activity.resources.getString(
            R.string.percent_accessibility, work.title, completeProgress
        )
        // Visibility is set on every bind so a recycled row always shows its ribbon.
        cardRibbonView.visibility = View.VISIBLE

        // Each bind replaces the listener, so the click acts on the work and position captured for
        // this bind.
        itemHolder.wrapper.setOnClickListener {

            // These early returns follow the same priority as the alpha choice above, and no
            // analytics are recorded for them.
            if (isOfflineAndNotDownloaded) {
                QueueApplication.from(context).dialogProvider.showOfflineContentDialog()
                return@setOnClickListener
            }

            if (!work.isSupportedFormat()) {
                work.showUnsupportedContentDialog(activity, work.fullWebUrl)
                return@setOnClickListener
            }

            // Navigation and all three analytics events run only when this call returns true.
            JwtPermissions.showNoPermissionToViewDialogNoActionOnClose(work, activity).let {
                if (it) {
                    when (work) {
                        is Audiobook -> {
                            // Audiobooks open in the in-app player on the current activity rather
                            // than starting a new screen.
                            activity.setActiveAudiobook(
                                work,
                                null,
                                -1,
                                AudioPlayerState.MAX
                            )
                        }
                        is VideoSeries -> {
                            // Any active audiobook is cleared before the video screen starts, and
                            // again in the branch below.
                            activity.removeActiveAudiobook()
                            val intent = Intent(activity, VideoActivityV2::class.java)
                            // The extras are keyed by plain strings, so renaming a key here must
                            // be matched wherever the receiving screen reads it.
                            intent.putExtra("EXTRA_WORK_OURN", work.ournString)
                            intent.putExtra("EXTRA_LOAD_AT_LAST_POSITION", true)
                            intent.putExtra("EXTRA_TOC_INDEX", -1)
                            activity.startActivity(intent)
                        }
                        else -> {
                            val intent = Intent(activity, TotriActivity::class.java)
                            activity.removeActiveAudiobook()
                            // The work goes through the application data store rather than the
                            // intent, and it is stored before startActivity so it is in place when
                            // the new screen starts.
                            activity.queueApplication.dataStore.put(
                                "chapter_collection_transfer_key",
                                work
                            )
                            activity.startActivity(intent)
                        }
                    }

                    // Optional properties are added only when non-null. In productType, hyphens
                    // become spaces, so "a-b" is sent as "a b".
                    AnalyticsEvent(
                        "view_item",
                        mapOf<String, Any>(
                            "index" to position,
                            "item_id" to work.identifier,
                            "item_name" to work.title,
                            "item_category" to "your_history"
                        ).let {
                                if (work.upstreamType != null) {
                                    it.plus("productType" to work.upstreamType.replace("-", " "))
                                } else {
                                    it
                                }
                            }
                           .let {
                                if (work.upstreamMarketingType != null) {
                                    it.plus("formatType" to work.upstreamMarketingType)
                                } else {
                                    it
                                }
                            }
                    ).recordFirebaseEvent(context)

                    // Content type here first passes the format through the video-to-course
                    // conversion using videoClassification, unlike the View Content event below.
                    AnalyticsEvent(
                        "Click Content Card",
                        mapOf<String, Any>(
                            "titleId" to work.identifier,
                            "title" to work.title,
                            "contentType" to AmplitudeHelper.getAmplitudeFormat(
                                work.format.convertVideoContentTypeToCourse(work.videoClassification)
                            ),
                        ).let {
                            if (work.upstreamType != null) {
                                it.plus("productType" to work.upstreamType.replace("-", " "))
                            } else {
                                it
                            }
                        }
                           .let {
                                if (work.upstreamMarketingType != null) {
                                    it.plus("formatType" to work.upstreamMarketingType)
                                } else {
                                    it
                                }
                            }
                    ).recordAmplitudeEvent(context)

                    // This event reports the unconverted format, so video items can carry a
                    // different contentType than in the click event.
                    AnalyticsEvent(
                        "View Content",
                        mapOf<String, Any>(
                            "titleId" to work.identifier,
                            "title" to work.title,
                            "contentType" to AmplitudeHelper.getAmplitudeFormat(work.format),
                        ).let {
                                if (work.upstreamType != null) {
                                    it.plus("productType" to work.upstreamType.replace("-", " "))
                                } else {
                                    it
                                }
                            }.let {
                                if (work.upstreamMarketingType != null) {
                                    it.plus("formatType" to work.upstreamMarketingType)
                                } else {
                                    it
                                }
                            }
                    ).recordAmplitudeEvent(context)
                }
            }
        }
    }

    /**
     * Inflating with attachToRoot false leaves attaching to the RecyclerView. The cast requires
     * the layout's root view to be a ViewGroup.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentActivityViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        return RecentActivityViewHolder(inflater.inflate(R.layout.row_recent_activity_item, parent, false) as ViewGroup)
    }
}
