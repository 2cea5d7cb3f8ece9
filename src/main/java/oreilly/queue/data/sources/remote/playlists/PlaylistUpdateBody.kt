/*
 * Fields sent in a playlist PATCH. Sharing is "private" unless it is set.
 */
package oreilly.queue.data.sources.remote.playlists

import java.io.Serializable

import org.joda.time.DateTime

open class PlaylistUpdateBody : Serializable {
  var id: String? = null
  var name: String? = null
  var description: String? = null
  var sharing = "private"
  var lastModifiedTime: DateTime? = null

}
