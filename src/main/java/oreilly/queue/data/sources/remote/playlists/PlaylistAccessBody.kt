/*
 * Serializable record of a playlist view: collection, offline flag and viewed time as text.
 */
package oreilly.queue.data.sources.remote.playlists

import java.io.Serializable

open class PlaylistAccessBody : Serializable {
  var collection: String? = null

  var isOffline = false

  var viewedTime: String? = null

}
