/*
 * Sends user-content menu analytics. Share and download events go to the general recorder with the
 * content element and an attribute map. Playlist removal goes to Firebase as a bare event name.
 * The page, content and contentType keys come from the delegated attribute base, which also
 * supplies the per-instance state behind them.
 */
package oreilly.queue.usercontent

import javax.inject.Inject
import oreilly.queue.analytics.OrmAmplitudeAttributeBase
import oreilly.queue.analytics.OrmAmplitudeAttributesDelegate
import oreilly.queue.analytics.OrmAnalytics
import oreilly.queue.analytics.OrmFirebaseAnalytics
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.content.ContentElement

class AnalyticsFacadeUserContentMenu @Inject constructor(
    private val analytics: OrmAnalytics,
    private val firebaseAnalytics: OrmFirebaseAnalytics
) : OrmAmplitudeAttributeBase by OrmAmplitudeAttributesDelegate() {

    companion object {
        private const val EVENT_CLICK_AUDIO_PLAYER_SHARE = "Share Content"
        const val REMOVE_FROM_PLAYLIST_DROPDOWN = "remove_from_playlist_dropdown"

        private const val screenName = "TotriView"
    }

    fun shareAudiobook(audiobook: Audiobook) {
        // The page attribute here carries the content value rather than the fixed screen name.
        analytics.recordEvent(EVENT_CLICK_AUDIO_PLAYER_SHARE, audiobook, mapOf(
            this.page to this.content
        ))
    }

    fun trackDownloadContent(contentElement: ContentElement) {
        // Download events tag the fixed screen name and the element's format, converted through
        // format.
        analytics.recordEvent(downloadContent, contentElement, mapOf(
            this.page to screenName,
            this.contentType to format(contentElement.format)
        ))
    }

    fun trackRemoveFromPlaylistFirebase() {
        // Only the event name is sent, with no content or attributes.
        firebaseAnalytics.recordEvent(REMOVE_FROM_PLAYLIST_DROPDOWN)
    }
}
