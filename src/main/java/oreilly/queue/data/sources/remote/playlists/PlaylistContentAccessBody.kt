package oreilly.queue.data.sources.remote.playlists

/**
 * Adds the content's API URL to a playlist view record.
 */
class PlaylistContentAccessBody : PlaylistAccessBody() {
  var apiUrl: String? = null

}
