/*
 * Turns user actions on the playlist detail screen into analytics events. Some go to the general
 * analytics recorder, some to the Firebase recorder, and a removal goes to both. Each method
 * builds its attribute map at call time. The page key used in the maps comes from the delegated
 * Amplitude attribute base, not from this class.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import javax.inject.Inject

import oreilly.queue.analytics.AmplitudeHelper
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.analytics.OrmAmplitudeAttributeBase
import oreilly.queue.analytics.OrmAmplitudeAttributesDelegate
import oreilly.queue.analytics.OrmAnalytics
import oreilly.queue.analytics.OrmFirebaseAnalytics
import oreilly.queue.data.entities.content.ContentElement

class AnalyticsFacadePlaylistDetail @Inject constructor(
    private val analytics: OrmAnalytics,
    private val firebaseAnalytics: OrmFirebaseAnalytics
) : OrmAmplitudeAttributeBase by OrmAmplitudeAttributesDelegate() {
    fun viewWorkDetail(contentElement: ContentElement) {
        // Views are tagged with the page value audio_content, while download tags
        // individual_playlist, so the two events differ in page even for the same element.
        analytics.recordEvent("View Details", contentElement, mapOf(page to "audio_content"))
    }

    fun addAndDownload() {
        firebaseAnalytics.recordEvent("add_download_dropdown")
    }

    fun addOrRemoveFromPlaylist() {
        firebaseAnalytics.recordEvent("add_to_remove_from_playlist_dropdown")
    }

    fun addToNewPlaylist() {
        firebaseAnalytics.recordEvent("add_to_new_playlist_dropdown")
    }

    /**
     * Adding and removing share the attribute map from AnalyticsHelper, so both events carry the
     * same element fields.
     */
    fun addToPlaylist(contentElement: ContentElement) = analytics.recordEvent(
        "contentItemAddedToPlaylistViaContentItemMenu",
        contentElement,
        AnalyticsHelper.createContentElementAttributes(contentElement)
    )

    fun download(contentElement: ContentElement) {
        // The content type is passed through AmplitudeHelper, so the event carries that helper's
        // form of the format rather than the raw value.
        val attributes = mapOf(
            page to "individual_playlist",
            "titleId" to contentElement.identifier,
            "contentType" to AmplitudeHelper.getAmplitudeFormat(contentElement.format)
        )

        analytics.recordEvent("Download Content", contentElement, attributes)
    }

    fun removeFromPlaylist(contentElement: ContentElement) {
        analytics.recordEvent(
            "contentItemRemovedFromPlaylistViaContentItemMenu",
            contentElement,
            AnalyticsHelper.createContentElementAttributes(contentElement)
        )
        // Removal is recorded once per recorder; the Firebase event carries the element but no
        // extra attributes.
        firebaseAnalytics.recordEvent("remove_from_playlist_dropdown", contentElement, emptyMap())
    }
}
