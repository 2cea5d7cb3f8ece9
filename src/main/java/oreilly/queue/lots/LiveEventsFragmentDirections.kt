/*
 * Builds the navigation action from the live events list to the live event detail screen, carrying
 * the series OURN and the show-recording flag as Bundle arguments.
 */
package oreilly.queue.lots

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quadalor.queue.R

/**
 * The private constructor leaves the companion function as the only way to obtain the action.
 */
class LiveEventsFragmentDirections private constructor() {
  private data class ActionLiveEventsFragmentToLiveEventDetailFragment(
    public val extraLotSeriesOurn: String?,
    public val extraLotShouldShowRecording: Boolean = false,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_liveEventsFragment_to_liveEventDetailFragment

    /**
     * A new Bundle is built on every read; a null OURN is stored as a null string value under its
     * key.
     */
    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("extra_lot_series_ourn", this.extraLotSeriesOurn)
        result.putBoolean("extra_lot_should_show_recording", this.extraLotShouldShowRecording)
        return result
      }
  }

  companion object {
    public fun actionLiveEventsFragmentToLiveEventDetailFragment(
      extraLotSeriesOurn: String?,
      extraLotShouldShowRecording: Boolean = false,
    ): NavDirections = ActionLiveEventsFragmentToLiveEventDetailFragment(extraLotSeriesOurn, extraLotShouldShowRecording)
  }
}
