/*
 * Shows a live event's upcoming dates as a list with two row kinds, picked by each item's status
 * string: registered rows and unregistered rows. Registered rows show the date, the time, a status
 * line or live countdown, and either a join button or a cancel and add-to-calendar pair; their
 * clicks go to the outer LiveEventDetailClickListener. Unregistered rows are cards with one
 * selected at a time, tracked by selectedPosition and changed through the inner click listener,
 * which rebinds every row. The update methods for the challenge, interactive and divider flags
 * only set fields, so their effect appears on the next bind. Each holder's countdown timer is
 * started while binding and on attach, and is cancelled on detach and recycle so it stops writing
 * into a view that is no longer shown.
 */
package oreilly.queue.lots.lot_detail

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.RowLiveEventDetailEventUnregisteredUpcomingDateBinding
import com.quadalor.queue.databinding.RowLiveEventDetailRegisteredUpcomingDateBinding
import java.text.DecimalFormat
import oreilly.queue.logging.AppLogger
import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto
import oreilly.queue.lots.domain.model.LiveEventDetailClickListener
import oreilly.queue.lots.domain.model.LiveEventDetailUpcomingInfoModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Needs a LiveEventDetailClickListener for registered-row actions; isTablet switches row widths,
 * margins and button layout between tablet and phone.
 */
class LiveEventDetailUpcomingDateAdapter(
    private val liveEventDetailClickListener: LiveEventDetailClickListener,
    private val isTablet: Boolean
) :
    ListAdapter<LiveEventDetailUpcomingInfoModel, LiveEventDetailUpcomingDateAdapter.UpcomingDateVH>(
        LiveEventDetailUpcomingDateDiffCallback
    ) {

    /**
     * hasChallenge and hasInteractive are combined with OR when binding a registered row; if
     * either is true, the interactive message is shown.
     */
    private var hasChallenge = false
    private var hasInteractive = false

    /**
     * Index of the highlighted unregistered card. It starts at 0, so the first date is selected
     * until the user picks another.
     */
    private var selectedPosition = 0

    /**
     * When false, the divider is hidden on the last registered row.
     */
    private var shouldDisplayLastItemDivider = false

    /**
     * Shared by every holder. It stores the clicked position and refreshes the whole list, because
     * both the old and the new selected card must be redrawn.
     */
    private val liveEventUpcomingDateClickListener = object : LiveEventUpcomingDateClickListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onUnRegisteredDateClick(position: Int) {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    /**
     * COUNT_DOWN_INTERVAL makes the countdown tick once per second; MAX_TEXT_WIDTH_PERCENTAGE is
     * the share of screen width a phone row takes when rows scroll side by side.
     */
    companion object {
        private const val TYPE_REGISTERED = 0
        private const val TYPE_UNREGISTERED = 1
        private const val COUNT_DOWN_INTERVAL = 1000L
        private const val MAX_TEXT_WIDTH_PERCENTAGE = 0.67
    }

    /**
     * Items match by ourn and are unchanged only when the models are equal, so a changed session
     * or status rebinds that row without recreating it.
     */
    object LiveEventDetailUpcomingDateDiffCallback :
        DiffUtil.ItemCallback<LiveEventDetailUpcomingInfoModel>() {

        override fun areItemsTheSame(
            oldItem: LiveEventDetailUpcomingInfoModel,
            newItem: LiveEventDetailUpcomingInfoModel
        ): Boolean {
            return oldItem.ourn == newItem.ourn
        }

        override fun areContentsTheSame(
            oldItem: LiveEventDetailUpcomingInfoModel,
            newItem: LiveEventDetailUpcomingInfoModel
        ): Boolean {
            return oldItem == newItem
        }

    }

    interface LiveEventUpcomingDateClickListener {
        fun onUnRegisteredDateClick(position: Int)
    }

    /**
     * The lazy bindings run bind() on first access only, so each holder touches just the binding
     * that matches its view type.
     */
    inner class UpcomingDateVH(
        val upcomingDateView: View,
        viewType: Int,
        listener: LiveEventUpcomingDateClickListener
    ) :
        RecyclerView.ViewHolder(upcomingDateView) {
        private val registeredUpcomingDateBinding by lazy {
            RowLiveEventDetailRegisteredUpcomingDateBinding.bind(upcomingDateView)
        }

        private val unregisteredUpcomingDateBinding by lazy {
            RowLiveEventDetailEventUnregisteredUpcomingDateBinding.bind(upcomingDateView)
        }

        private var countDownTimer: CountDownTimer? = null

        /**
         * Listeners are set once per holder and look up the item at click time, so a recycled
         * holder always acts on its current item.
         */
        init {
            when (viewType) {
                TYPE_REGISTERED -> {
                    registeredUpcomingDateBinding.liveEventRegisteredCancelRegistrationButton.setOnClickListener {
                        // A null ourn is passed on as an empty string.
                        val ourn = getItem(absoluteAdapterPosition).ourn ?: ""
                        liveEventDetailClickListener.onCancelRegistrationClick(ourn)
                    }
                    registeredUpcomingDateBinding.liveEventRegisteredAddToCalendarButton.setOnClickListener {
                        val item = getItem(absoluteAdapterPosition)
                        liveEventDetailClickListener.onAddToCalendarClick(item.sessions)
                    }
                    registeredUpcomingDateBinding.liveEventRegisteredJoinedNowButton.setOnClickListener {
                        val item = getItem(absoluteAdapterPosition)
                        // An empty URL is passed on when there is no current session or it has no
                        // launch URL.
                        val launchUrl = item.currSession?.launchUrl ?: ""
                        liveEventDetailClickListener.onJoinNowButtonClick(launchUrl)
                    }
                }
                TYPE_UNREGISTERED -> {
                    unregisteredUpcomingDateBinding.root.setOnClickListener {
                        // Clicking the card that is already selected does nothing, which avoids a
                        // needless full-list refresh.
                        if (bindingAdapterPosition != selectedPosition) {
                            listener.onUnRegisteredDateClick(bindingAdapterPosition)
                        }
                    }
                }
            }
        }

        /**
         * Applies the width, button layout and divider first, then fills in the text, status and
         * buttons from the item at this position.
         */
        private fun bindRegisteredDate(position: Int) {
            registeredUpcomingDateBinding.run {
                // Example: a 1080 px wide phone with several dates gives a width of (1080 *
                // 0.67).toInt() = 723 px, so the next card peeks in. A tablet or a single date
                // uses MATCH_PARENT.
                root.layoutParams = (root.layoutParams as RecyclerView.LayoutParams).apply {
                    width = getRegisteredDateLayoutWidth()
                }

                setCancelRegistrationAndAddToCalendarOrientation()

                // Hide the divider on the last item unless it should be displayed
                liveEventTabletRegisteredDateDivider?.let { divider ->
                    divider.visibility =
                        if (position >= itemCount - 1 &&
                            !shouldDisplayLastItemDivider
                        ) {
                            View.GONE
                        } else View.VISIBLE

                    // The last item gets a smaller bottom margin than the others
                    if (divider.isVisible && position == itemCount - 1) {
                        divider.layoutParams = (divider.layoutParams as LinearLayout.LayoutParams)
                            .apply {
                                bottomMargin =
                                    itemView.resources.getDimension(R.dimen.baseline_2x)
                                        .toInt()
                            }
                    } else if (divider.isVisible) {
                        divider.layoutParams = (divider.layoutParams as LinearLayout.LayoutParams)
                            .apply {
                                bottomMargin =
                                    itemView.resources.getDimension(R.dimen.baseline_4x)
                                        .toInt()
                            }
                    }
                }

                val liveEventModel = getItem(position)
                liveEventRegisteredEventDateTextView.text = liveEventModel.formatDate()
                liveEventRegisteredEventTimeTextView.text = liveEventModel.formatStartAndEndTime()

                // This uses adapter-wide flags, not per-item ones, so it is the same for every
                // registered row.
                liveEventRegisteredInteractiveMessage.isVisible =
                    hasInteractive || hasChallenge

                val currSession = liveEventModel.currSession
                liveEventRegisteredEventStatusTextView.apply {
                    // Sets either a running countdown or a fixed status string, and replaces any
                    // timer this holder was already running.
                    setStatusText(this, currSession)
                }
                // Display the join button while the session is live or within its fifteen minute period
                if (currSession?.isLiveNow() == true || currSession?.isWithinFifteenMinutesPeriod() == true) {
                    liveEventRegisteredJoinedNowButton.visibility = View.VISIBLE
                    liveEventDetailRegisteredDateButtonLayout.visibility = View.GONE
                } else {
                    liveEventRegisteredJoinedNowButton.visibility = View.GONE
                    liveEventDetailRegisteredDateButtonLayout.visibility = View.VISIBLE
                }
                // The next-date line is set only here and is never cleared in the else case.
                if (liveEventModel.hadEventAlreadyOccurred()) {
                    liveEventRegisteredNextEventDateTextView.text =
                        itemView.resources.getString(
                            R.string.le_next_event_date,
                            DateTime.parse(currSession?.startDate).withZone(DateTimeZone.getDefault())
                                .toString("MMM. dd, yyyy")
                        )
                }
            }
        }

        /**
         * Unregistered rows use MATCH_PARENT on tablets and 67% of the screen width on phones, the
         * same split registered rows use when there is more than one date.
         */
        private fun bindUnRegisteredDate(position: Int) {
            unregisteredUpcomingDateBinding.run {
                root.layoutParams = (root.layoutParams as RecyclerView.LayoutParams).apply {
                    width =
                        if (isTablet) ViewGroup.LayoutParams.MATCH_PARENT
                        else (getScreenWidth() * MAX_TEXT_WIDTH_PERCENTAGE).toInt()
                }

                val liveEventModel = getItem(position)
                liveEventUpcomingDateTextView.text = liveEventModel.formatDate()
                liveEventUpcomingTimeTextView.text = liveEventModel.formatStartAndEndTime()
                liveEventUpcomingDateInfoCardView.apply {
                    layoutParams = (layoutParams as RecyclerView.LayoutParams).apply {
                        // On phones only the first card gets a start margin, so cards in a
                        // horizontal row sit flush against the previous card's end. On tablets
                        // every card gets the start margin.
                        marginStart =
                            if (position == 0 || isTablet) upcomingDateView.resources.getDimension(R.dimen.baseline_2x)
                                .toInt() else 0

                        // On tablets, every card after the first gets a top margin, which
                        // separates cards stacked vertically.
                        if (isTablet && position > 0) {
                            topMargin =
                                itemView.resources.getDimension(R.dimen.baseline_2x).toInt()
                        }
                    }

                    // Both branches set stroke and tint explicitly. This matters because holders
                    // are reused, and a card that was once selected would otherwise keep its
                    // highlight.
                    if (position == selectedPosition) {
                        strokeColor = getColor(R.color.colorOnSurfaceSecondary)
                        strokeWidth =
                            upcomingDateView.resources.getDimension(R.dimen.cardViewSelectedStrokeWidth)
                                .toInt()
                        // enable start drawable tint
                        TextViewCompat.setCompoundDrawableTintList(
                            liveEventUpcomingTimeTextView,
                            ColorStateList.valueOf(getColor(R.color.colorOnSurfaceSecondary))
                        )
                    } else {
                        // This reads the color directly instead of using getColor(); both take the
                        // color from the same resources.
                        strokeColor =
                            upcomingDateView.resources.getColor(R.color.colorDividerColor, null)
                        strokeWidth =
                            upcomingDateView.resources.getDimension(R.dimen.cardViewStrokeWidth)
                                .toInt()
                        // disable start drawable tint
                        TextViewCompat.setCompoundDrawableTintList(
                            liveEventUpcomingTimeTextView, ColorStateList.valueOf(
                                getColor(R.color.transparent)
                            )
                        )
                    }
                }
            }
        }

        private fun getColor(colorId: Int): Int {
            return upcomingDateView.resources.getColor(colorId, null)
        }

        /**
         * Checks run in order, and the first match wins: live, then starting within 24 hours
         * (today or tomorrow, decided by isSameDay), then ended, then plain registered. A null
         * session falls through to the registered text.
         */
        private fun getRegisterEventStatus(currSessionInfo: LiveEventSessionDto?) =
            with(upcomingDateView) {
                when {
                    currSessionInfo?.isLiveNow() == true -> {
                        resources.getString(R.string.le_in_progress)
                    }
                    currSessionInfo?.startsWithin24Hours() == true -> {
                        if (currSessionInfo.isSameDay(currSessionInfo.startDate)) {
                            resources.getString(R.string.le_happening_today)
                        } else {
                            resources.getString(R.string.le_happening_tomorrow)
                        }
                    }
                    currSessionInfo?.hasEnded() == true -> {
                        resources.getString(R.string.le_next_up_for_you)
                    }
                    else -> {
                        resources.getString(R.string.le_you_registered)
                    }
                }
            }

        /**
         * Reads itemCount on every bind, so the width reflects the list size at bind time.
         */
        private fun getRegisteredDateLayoutWidth(): Int {
            return if (isTablet || itemCount == 1) ViewGroup.LayoutParams.MATCH_PARENT
            else (getScreenWidth() * MAX_TEXT_WIDTH_PERCENTAGE).toInt()
        }

        /**
         * Uses the system display width, not the RecyclerView's width, so the 67% is of the whole
         * screen.
         */
        private fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels

        /**
         * The orientation and margin are set in both branches because holders are reused between
         * lists of different sizes.
         */
        private fun setCancelRegistrationAndAddToCalendarOrientation() {
            registeredUpcomingDateBinding.run {
                // If there's only one date on a phone, display cancel registration and add to calendar
                // buttons side by side
                if (itemCount == 1 && !isTablet) {
                    liveEventDetailRegisteredDateButtonLayout.orientation = LinearLayout.HORIZONTAL
                    liveEventRegisteredCancelRegistrationButton.apply {
                        layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                            bottomMargin = 0
                        }
                    }
                } else {
                    // Stacked buttons need a bottom margin on the cancel button to separate it
                    // from the add-to-calendar button below. Side by side, the margin is set to
                    // zero.
                    liveEventDetailRegisteredDateButtonLayout.orientation = LinearLayout.VERTICAL
                    liveEventRegisteredCancelRegistrationButton.apply {
                        layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                            bottomMargin =
                                itemView.resources.getDimension(R.dimen.baseline_3_5x).toInt()
                        }
                    }
                }
            }
        }

        /**
         * A countdown runs only when the session is in its countdown period, not live and not
         * ended; otherwise a fixed status from getRegisterEventStatus is shown.
         */
        private fun setStatusText(
            currView: TextView,
            sessionInfo: LiveEventSessionDto?
        ) {
            // Stops any earlier timer first, so a rebind does not leave two timers writing into
            // the same TextView.
            stopTimer()
            if (sessionInfo?.isWithinCountdownPeriod() == true && !sessionInfo.isLiveNow() && !sessionInfo.hasEnded()) {
                // The timer's total length is the time left to the start, so it finishes when the
                // session begins.
                val time = sessionInfo.millisLeftToStart()
                countDownTimer = object : CountDownTimer(time, COUNT_DOWN_INTERVAL) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Example: 3,725,000 ms left gives hours 3,725,000 / 3,600,000 % 24 = 1,
                        // minutes 3,725,000 / 60,000 % 60 = 2, seconds 3725 % 60 = 5, shown as
                        // "1:02:05". Hours are not zero-padded and wrap past 24.
                        val df = DecimalFormat("00")
                        val hours = millisUntilFinished / (1000 * 60 * 60) % 24
                        val minute = (millisUntilFinished / (1000 * 60)) % 60
                        val seconds = (millisUntilFinished / 1000) % 60
                        currView.text =
                            currView.resources.getString(
                                R.string.le_happening,
                                hours.toString() + ":" + df.format(minute) + ":" + df.format(seconds)
                            )
                    }

                    // When the countdown ends, the row is rebound so the status and buttons are
                    // checked again against the session's new state.
                    override fun onFinish() {
                        notifyItemChanged(bindingAdapterPosition)
                    }
                }.start()

            } else {
                currView.text = getRegisterEventStatus(sessionInfo)
            }
        }

        /**
         * Only the statuses "registered" and "unregistered" lead to a bind method; any other value
         * leaves the row as it was.
         */
        fun bind(position: Int) {
            when (getItem(position).status) {
                "registered" -> {
                    bindRegisteredDate(position)
                }
                "unregistered" -> {
                    bindUnRegisteredDate(position)
                }
            }
        }

        /**
         * Safe to call more than once; clearing the field marks that no timer is running.
         */
        fun stopTimer() {
            countDownTimer?.cancel()
            countDownTimer = null
        }

        /**
         * Called on attach. It restarts the countdown for registered rows only, and skips holders
         * that have no adapter position yet.
         */
        fun startTimer() {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION || getItem(position).status != "registered") return
            setStatusText(
                registeredUpcomingDateBinding.liveEventRegisteredEventStatusTextView,
                getItem(position).currSession
            )
        }
    }

    /**
     * Any status other than "unregistered", null included, is treated as registered, so
     * onCreateViewHolder only ever sees these two types.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).status) {
            "unregistered" -> TYPE_UNREGISTERED
            else -> TYPE_REGISTERED
        }
    }

    /**
     * Returns an empty string when the list is empty or the selected item has no ourn.
     */
    val selectedItemOurn: String get() {
        if (itemCount == 0) return ""
        return getItem(selectedPosition).ourn ?: ""
    }

    fun updateHasChallenge(newValue: Boolean) {
        hasChallenge = newValue
    }

    fun updateInteractive(newValue: Boolean) {
        hasInteractive = newValue
    }

    /**
     * Works on a copy of currentList, and logs instead of throwing when selectedPosition is out of
     * range. If the list is non-empty, the selection is clamped and that row is refreshed.
     * Example: with 3 items and selectedPosition 3, it becomes 2.
     */
    fun updateSelectedPosition() {
        val list = currentList.toMutableList()
        try {
            list.removeAt(selectedPosition)
        } catch (e: IndexOutOfBoundsException) {
            AppLogger.d("Index out of bounds updating upcoming date adapter")
        }
        if (currentList.isNotEmpty()) {
            if (selectedPosition == currentList.size) {
                // The last item in the list has been removed so adjust the selectedPosition
                --selectedPosition
            }
            notifyItemChanged(selectedPosition)
        }
    }

    fun updateShouldDisplayLastItemDivider(newState: Boolean) {
        shouldDisplayLastItemDivider = newState
    }

    override fun onBindViewHolder(holder: UpcomingDateVH, position: Int) {
        holder.bind(position)
    }

    /**
     * Each view type gets its own row layout, and all holders share the one inner click listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpcomingDateVH {
        val layout = when (viewType) {
            TYPE_REGISTERED -> R.layout.row_live_event_detail_registered_upcoming_date
            TYPE_UNREGISTERED -> R.layout.row_live_event_detail_event_unregistered_upcoming_date
            else -> 0
        }
        return UpcomingDateVH(
            LayoutInflater.from(parent.context).inflate(layout, parent, false),
            viewType,
            liveEventUpcomingDateClickListener
        )
    }

    /**
     * Stops the countdown for views that scroll off screen. onViewAttachedToWindow restarts it
     * when they return.
     */
    override fun onViewDetachedFromWindow(holder: UpcomingDateVH) {
        super.onViewDetachedFromWindow(holder)
        holder.stopTimer()
    }

    override fun onViewAttachedToWindow(holder: UpcomingDateVH) {
        super.onViewAttachedToWindow(holder)
        holder.startTimer()
    }

    /**
     * Recycled holders have their timer cancelled before they are rebound to another item.
     */
    override fun onViewRecycled(holder: UpcomingDateVH) {
        super.onViewRecycled(holder)
        holder.stopTimer()
    }

}
