/*
 * Collects the string keys for this feature's arguments and fragment result; the first two match
 * the keys that AddDeletePlaylistItemDialogArgs writes.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item

object AddDeletePlaylistItemKey {
    const val CONTENT_API_URL = "content_api_url"
    const val CONTENT_ELEMENT = "content_element"
    const val UPDATE_IDS = "update_ids"
    const val PLAYLIST_ID = "playlist_id"
    const val ADD_DELETE_FRAGMENT_RESULT_KEY = "fragment_result_key"
}
