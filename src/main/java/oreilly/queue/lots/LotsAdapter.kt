/*
 * Shows live events as cards in a RecyclerView, with a header row in front when the list is
 * vertical. The constructor and updateDataset both pass the incoming list through
 * updateDataSetWithHeader, so the header rule holds for every dataset the adapter holds.
 * getItemViewType picks the header type or one of two row layouts, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder sends the holder to renderHeader or renderRow. renderRow
 * fills the card, lays out presenter avatars through populatePresenters, and installs a click
 * handler. That handler records three analytics events and then calls onClickListener.
 */
package oreilly.queue.lots

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.quadalor.queue.R
import com.quadalor.queue.databinding.ListViewRowLotBinding
import com.quadalor.queue.databinding.LotViewpagerItemLayoutBinding
import com.quadalor.queue.databinding.RowLotBinding

import oreilly.queue.ContentNavigationActivity
import oreilly.queue.QueueBaseActivity
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto

private const val ROW_TYPE_LIST_VIEW = 2
private const val ROW_TYPE_YOR = 1

/**
 * Evaluates to 0, so the header type never collides with the row types 1 and 2.
 */
const val HEADER_TYPE = ROW_TYPE_YOR - 1

class LotsAdapter constructor(
  private val activity: QueueBaseActivity,
  dataset: List<LiveEventDto>,
  private val orientation: Int,
  private val maxDisplay: Int? = null,
  private val tabName: String? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var reverseDateSorted: Boolean = false

  /**
   * Receives the event's ourn and this adapter's tabName, or an empty string when tabName is null.
   */
  var onClickListener: ((String, String) -> Unit)? = null
  private var dataset: List<LiveEventDto>
  /**
   * Read at bind time by renderHeader, so a change takes effect on the next bind, for example
   * after updateDataset.
   */
  var isArchivedList = true

  init {
    this.dataset = updateDataSetWithHeader(dataset)
  }

  private fun getQuantityString(quantity: Int): String =
    activity.resources.getQuantityString(R.plurals.training, quantity)

  class HeaderViewHolder constructor(val wrapper: ViewGroup) :
    RecyclerView.ViewHolder(wrapper) {

    val binding = LotViewpagerItemLayoutBinding.bind(wrapper)
    var lotHeaderTitle = binding.lotsHeaderTitle
    var lotHeaderSubtitle = binding.lotsHeaderSubtitle
  }

  class LotViewHolder constructor(val wrapper: ViewGroup, viewType: Int) :
    RecyclerView.ViewHolder(wrapper) {

    /**
     * Only type 1 gets the RowLotBinding; any other type binds the list layout, matching
     * onCreateViewHolder, which inflates list_view_row_lot for every type except 1.
     */
    val binding: ViewBinding =
      if (viewType == ROW_TYPE_YOR) RowLotBinding.bind(wrapper) else ListViewRowLotBinding.bind(
        wrapper
      )
    /**
     * Each property below reads the same view from whichever binding was chosen, so both layouts
     * must provide these views.
     */
    val title =
      if (binding is RowLotBinding) binding.title else (binding as ListViewRowLotBinding).title
    val skill =
      if (binding is RowLotBinding) binding.skill else (binding as ListViewRowLotBinding).skill
    val sessionCallToAction = if (binding is RowLotBinding)
      binding.lotSessionCallToAction
    else
      (binding as ListViewRowLotBinding).lotSessionCallToAction

    val lotPresenterContainer = if (binding is RowLotBinding) {
      binding.lotPresenterContainer
    } else {
      (binding as ListViewRowLotBinding).lotPresenterContainer
    }

    val presenterNames = if (binding is RowLotBinding) {
      binding.presenterNames
    } else {
      (binding as ListViewRowLotBinding).presenterNames
    }
  }


  /**
   * Use the [presenters] to populate the presenter info.
   */
  private fun populatePresenters(holder: LotViewHolder, presenters: List<LiveEventPresenterDto?>) {
    if (presenters.isNotEmpty()) {
      // Builds the joined names from at most three presenters. For example, A, B, C becomes "A, B,
      // C", and five presenters become "A, B, C and 2 more".
      var formattedPresenterNames = presenters.take(3).joinToString(", ") { it?.name.toString() }

      if (presenters.size > 3) {
        formattedPresenterNames += " and ${presenters.size - 3} more"
      } else {
        // With three or fewer presenters, the final comma becomes " and", so "A, B, C" reads "A, B
        // and C". With a single name there is no comma, lastIndexOf returns -1, and the text is
        // left unchanged.
        val indexOfLastComma = formattedPresenterNames.lastIndexOf(",")
        if (indexOfLastComma > 0) {
          formattedPresenterNames =
            formattedPresenterNames.replaceRange(indexOfLastComma, indexOfLastComma + 1, " and")
        }
      }

      holder.presenterNames.text = formattedPresenterNames

      // Holders are recycled, so avatars from a previously bound event are removed before the new
      // ones are added.
      holder.lotPresenterContainer.removeAllViews()

      presenters.take(3).forEach {
        val viewProfile = LayoutInflater.from(activity).inflate(
          R.layout.lot_instructor_layout,
          null
        )

        val instructorImage: ImageView = viewProfile.findViewById(R.id.imageview_instructor)
        val url: String?

        if (presenters.size < 2) {
          val fullName: TextView = viewProfile.findViewById(R.id.textview_instructor_name)
          fullName.text = it?.name
          url = it?.coverImageUri
          holder.presenterNames.visibility = View.GONE
        } else {
          holder.presenterNames.visibility = View.VISIBLE
          url = it?.coverImageUri
        }

        holder.lotPresenterContainer.addView(viewProfile)

        val context = instructorImage.context
        val loader = context.imageLoader
        val request = ImageRequest.Builder(context)
          .data(url)
          .target(instructorImage)
          .apply {
            // Loads the presenter image into the avatar, cropped to a circle.
            transformations(CircleCropTransformation())
            allowConversionToBitmap(true)
          }
        loader.enqueue(request.build())
      }
    } else {
      holder.lotPresenterContainer.removeAllViews()
    }
  }

  @SuppressLint("SetTextI18n")
  private fun renderHeader(holder: HeaderViewHolder) {
    // Subtracts the header row from the item count. With 4 events plus the header, itemCount is 5
    // and the header reports 4. When maxDisplay caps the list, the figure is the cap minus one,
    // not the full event count.
    val lotCount = itemCount - 1

    val titleResId: Int
    val messageResId: Int
    if (isArchivedList) {
      titleResId = R.string.lots_archived_header_title
      messageResId = R.string.lots_archived_header_subtitle
    } else {
      titleResId = R.string.lots_upcoming_header_title
      messageResId = R.string.lots_upcoming_header_subtitle
    }

    val title = activity.getString(titleResId)
    val content = activity.getString(messageResId, lotCount, getQuantityString(lotCount))

    holder.lotHeaderTitle.text = title
    holder.lotHeaderSubtitle.text = content
  }

  /**
   * Bind data to [LotViewHolder].
   */
  @SuppressLint("SetTextI18n")
  private fun renderRow(holder: LotViewHolder, liveEvent: LiveEventDto) {
    holder.title.text = liveEvent.title
    // The skill view may be absent, hence the safe call. It shows the first topic's name, or blank
    // text when there are no topics.
    holder.skill?.text = if (liveEvent.topics.isNotEmpty()) liveEvent.topics[0].name else ""
    val presenterDtos = liveEvent.eventDetail.presenters
    populatePresenters(holder, presenterDtos)
    // The call-to-action is only set when a primary session exists; otherwise it is hidden so a
    // recycled holder does not show the previous event's state.
    if (liveEvent.primarySession != null) {
      holder.sessionCallToAction.visibility = View.VISIBLE
      holder.sessionCallToAction.setLotSession(liveEvent)
    } else {
      holder.sessionCallToAction.visibility = View.GONE
    }
    holder.wrapper.setOnClickListener {
      AnalyticsEvent.Builder()
        .addEventName("viewLiveOnlineTrainingDetail")
        .addAttribute("location", "viewLotDetailCardView")
        .build()
        .recordEvent(activity)

      // An event is treated as upcoming only when its primary session is in the future. A missing
      // session counts as past.
      val category = if (liveEvent.primarySession?.isInTheFuture == true) {
        "upcoming_lot"
      } else {
        "past_lot"
      }

      AnalyticsEvent.Builder()
        .addEventName("view_item")
        .addAttribute("item_category", category)
        .addAttribute("item_name", liveEvent.title)
        .build()
        .recordEvent(activity, "firebase")

      // Inside ContentNavigationActivity the page is always "your_oreilly", whatever the session
      // timing.
      val page = if (activity is ContentNavigationActivity) {
        "your_oreilly"
      } else {
        if (liveEvent.primarySession?.isInTheFuture == true) "lot_upcoming" else "lot_past"
      }

      AnalyticsEvent.Builder()
        .addEventName("Click Live Event")
        .addAttribute("page", page)
        .addAttribute("title", liveEvent.title)
        .addAttribute("titleId", liveEvent.seriesIdentifier)
        .build()
        .recordAmplitudeEvent(activity)

      // The listener fires only when the event has an ourn. The analytics events above are
      // recorded either way.
      liveEvent.ourn?.let {
        onClickListener?.invoke(it, tabName ?: "")
      }
    }
  }

  private fun updateDataSetWithHeader(dataSet: List<LiveEventDto>): List<LiveEventDto> {
    // Horizontal lists get no header, so position 0 is a real event there.
    if (orientation == LinearLayoutManager.HORIZONTAL) {
      return dataSet
    }
    val mutableList = dataSet.toMutableList()
    // first remove any previously added LiveEvent header.
    mutableList.removeAll { liveEventDto: LiveEventDto -> liveEventDto.isHeader }
    val header = LiveEventDto()
    header.isHeader = true
    mutableList.add(0, header)
    return mutableList.toList()
  }

  override fun getItemCount(): Int {
    // The header counts toward maxDisplay. For example, maxDisplay 5 with 8 entries shows 5 items:
    // the header and 4 events.
    return maxDisplay?.let { Math.min(it, dataset.size) } ?: dataset.size
  }

  override fun getItemViewType(position: Int): Int {
    if (dataset[position].isHeader) return HEADER_TYPE
    // The row layout depends on the current destination of the first fragment's NavController. If
    // there is no fragment or no destination, the value is null and the check below falls through
    // to ROW_TYPE_YOR.
    val currentDestination: NavDestination? =
      activity.supportFragmentManager.fragments
        .firstOrNull()
        ?.findNavController()
        ?.currentDestination

    return if (currentDestination?.id == R.id.liveEventsFragment) {
      ROW_TYPE_LIST_VIEW
    } else {
      ROW_TYPE_YOR
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Switches on the holder's own view type, so the cast always matches the holder class created
    // in onCreateViewHolder.
    when (holder.itemViewType) {
      HEADER_TYPE -> renderHeader(holder as HeaderViewHolder)
      ROW_TYPE_YOR -> renderRow(holder as LotViewHolder, dataset[position])
      ROW_TYPE_LIST_VIEW -> renderRow(holder as LotViewHolder, dataset[position])
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)

    return when (viewType) {
      HEADER_TYPE -> {
        val wrapper =
          layoutInflater.inflate(R.layout.lot_viewpager_item_layout, parent, false) as ViewGroup

        // Vertical lists stretch each item to the full parent width. Horizontal lists keep the
        // width set in the layout.
        if (orientation == LinearLayoutManager.VERTICAL) {
          wrapper.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        HeaderViewHolder(wrapper)
      }

      ROW_TYPE_YOR -> {
        val wrapper =
          layoutInflater.inflate(R.layout.row_lot, parent, false) as ViewGroup

        if (orientation == LinearLayoutManager.VERTICAL) {
          wrapper.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        LotViewHolder(wrapper, viewType)
      }

      ROW_TYPE_LIST_VIEW -> {
        val wrapper =
          layoutInflater.inflate(R.layout.list_view_row_lot, parent, false) as ViewGroup

        if (orientation == LinearLayoutManager.VERTICAL) {
          wrapper.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        LotViewHolder(wrapper, viewType)
      }

      else -> {
        // A fallback for unexpected types that builds the list-style row.
        val wrapper =
          layoutInflater.inflate(R.layout.list_view_row_lot, parent, false) as ViewGroup

        if (orientation == LinearLayoutManager.VERTICAL) {
          wrapper.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        LotViewHolder(wrapper, viewType)
      }
    }
  }

  fun updateDataset(newDataset: List<LiveEventDto>) {
    this.dataset = updateDataSetWithHeader(newDataset)
    // Rebinds every row, including the header, whose count and strings depend on the new dataset
    // and on isArchivedList.
    notifyDataSetChanged()
  }
}
