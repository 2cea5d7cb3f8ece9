/*
 * Callbacks a live event detail screen uses to report recording, join, sign-up, cancel and
 * calendar clicks, and to ask its host to disable or enable swiping.
 */
package oreilly.queue.lots.domain.model

import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto

interface LiveEventDetailClickListener {
    fun onViewRecordingClick(recordingUrl: String)
    fun onCancelRegistrationClick(ourn: String)
    fun onSignUpButtonClick(ourn: String)
    fun onJoinNowButtonClick(recordingUrl: String)
    fun onAddToCalendarClick(sessions: List<LiveEventSessionDto>)

    fun onViewPagerSwipe(shouldDisable: Boolean)
    fun onRecyclerViewSwipe(shouldDisable: Boolean)
}
