/*
 * Shows live event sessions as recording rows in a RecyclerView. ListAdapter diffs each submitted
 * list with LiveEventDetailRecordingDiffCallback, so only changed rows are rebound. Each view
 * holder sets the session date, a session number taken from the row's position, margins that
 * depend on position and isTablet, and whether to show a recording button or a coming-soon label.
 * Taps on the button send the current item's launchUrl to the click listener.
 */
package oreilly.queue.lots.lot_detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.RowLiveEventDetailRecordingBinding
import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto
import oreilly.queue.lots.domain.model.LiveEventDetailClickListener
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class LiveEventRecordingAdapter(
    private val liveEventDetailClickListener: LiveEventDetailClickListener,
    private val isTablet: Boolean
) : ListAdapter<LiveEventSessionDto, LiveEventRecordingAdapter.RecordingVH>(
    LiveEventDetailRecordingDiffCallback
) {
    override fun onBindViewHolder(
        holder: RecordingVH,
        position: Int
    ) {
        holder.bindView(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecordingVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_live_event_detail_recording, parent, false)
        return RecordingVH(view)
    }

    /**
     * Rows count as the same item when their ourn values match. Contents are compared with the
     * DTO's equals, so a change in any compared field rebinds the row.
     */
    object LiveEventDetailRecordingDiffCallback : DiffUtil.ItemCallback<LiveEventSessionDto>() {
        override fun areContentsTheSame(
            oldItem: LiveEventSessionDto,
            newItem: LiveEventSessionDto
        ): Boolean = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: LiveEventSessionDto,
            newItem: LiveEventSessionDto
        ): Boolean = oldItem.ourn == newItem.ourn
    }

    inner class RecordingVH(
        private val recordingView: View
    ) :
        RecyclerView.ViewHolder(recordingView) {
        private val binding = RowLiveEventDetailRecordingBinding.bind(recordingView)

        init {
            // The listener is attached once per holder and reads absoluteAdapterPosition when
            // tapped, so a recycled holder reports its current item and not the one it was first
            // bound to.
            binding.liveEventDetailViewRecordingButton.setOnClickListener {
                liveEventDetailClickListener.onViewRecordingClick(getItem(absoluteAdapterPosition).launchUrl)
            }
        }

        fun bindView(position: Int) {
            with(binding) {
                val eventSession = getItem(position)
                // startDate is parsed as ISO text and shown in the device's default time zone, not
                // the zone it was stored in.
                liveEventDetailRecordingDateTextView.text = DateTime.parse(eventSession.startDate)
                    .withZone(DateTimeZone.getDefault())
                    .toString("MMM. d, yyy")

                // The session label is one-based: position 0 shows session 1, position 2 shows
                // session 3.
                liveEventDetailRecordingSessionTextView.text =
                    recordingView.resources.getString(R.string.le_recording_session, position + 1)

                with(liveEventRecordingDateInfoCardView) {
                    val layoutParams = (layoutParams as RecyclerView.LayoutParams)
                    // Holders are recycled, so every path sets the start margin. On phones only
                    // position 0 gets it and other rows reset it to 0. On tablets every row gets
                    // it.
                    layoutParams.marginStart =
                        if (position == 0 || isTablet) recordingView.resources.getDimension(R.dimen.baseline_2x)
                            .toInt() else 0
                    // Only tablets set a bottom margin and isTablet is fixed for the adapter, so
                    // no reset is needed.
                    if (isTablet) layoutParams.bottomMargin =
                        recordingView.resources.getDimension(R.dimen.baseline_2x).toInt()
                    // The margins are assigned back through the layoutParams setter so the view
                    // picks them up on its next layout.
                    this.layoutParams = layoutParams
                }

                // The button and the coming-soon text are opposites, so only one of them is
                // visible.
                liveEventDetailViewRecordingButton.isVisible = eventSession.isVideoAvailable
                liveEventDetailComingSoonTextView.isVisible =
                    !liveEventDetailViewRecordingButton.isVisible
                root.invalidate()
            }
        }
    }
}
