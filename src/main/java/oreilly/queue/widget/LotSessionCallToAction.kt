/*
 * Inflates the session layout vertically into itself and leaves the filling to the session: both
 * setters pass this view to the session's decorateCallToAction.
 */
package oreilly.queue.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quadalor.queue.databinding.WidgetLotSessionCallToActionBinding
import oreilly.queue.data.entities.lots.LotSession
import oreilly.queue.lots.data.remote.dto.LiveEventDto

/**
 * The call to action of one live-event session: its time, status, join and recording buttons.
 */
class LotSessionCallToAction @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        WidgetLotSessionCallToActionBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * The day index, series title and both location strings are passed through unchanged; this
     * view keeps no copy of them.
     */
    fun setLotSession(
        session: LotSession,
        dayIndex: Int,
        seriesTitle: String,
        joinNowLocation: String,
        viewRecordingLocation: String
    ) {
        session.decorateCallToAction(this, dayIndex, seriesTitle, joinNowLocation, viewRecordingLocation)
    }

    /** Shows the call to action of the live event's primary session. */
    fun setLotSession(liveEvent: LiveEventDto) {
        // With no primary session nothing is called, so the view keeps whatever it showed before.
        liveEvent.primarySession?.decorateCallToAction(this, liveEvent)
    }
}
