/*
 * Records an analytics event when content is added to a playlist from the reader. It hands the
 * content element and a map of page and playlist-count attributes to the injected OrmAnalytics.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item

import com.oreilly.ourns.Ourn

import javax.inject.Inject

import oreilly.queue.analytics.OrmAmplitudeAttributeBase
import oreilly.queue.analytics.OrmAmplitudeAttributesDelegate
import oreilly.queue.analytics.OrmAnalytics
import oreilly.queue.data.entities.content.ContentElement

class AnalyticsFacadeAddDeletePlaylistItemViewModel
@Inject
constructor(
  private val analytics: OrmAnalytics
) : OrmAmplitudeAttributeBase by OrmAmplitudeAttributesDelegate() {

  // Overrides the delegated attribute, so the page attribute sent by trackAddToPlaylistReader is
  // always "book_content".
  override val content: String
    get() = "book_content"

  fun trackAddToPlaylistReader(
    contentElement: ContentElement,
    totalPlaylists: Int
  ) {
    analytics.recordEvent(ADD_TO_PLAYLIST_EVENT, contentElement, (
      mapOf(
        page to content,
        PLAYLIST_COUNT to totalPlaylists
      )
    ))
  }

  companion object {
    const val ADD_TO_PLAYLIST_EVENT = "Add to Playlist"
    const val PLAYLIST_COUNT = "totalPlaylists"
  }
}
