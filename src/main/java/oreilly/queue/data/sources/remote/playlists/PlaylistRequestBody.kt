/*
 * Collects content URLs to add to or remove from a playlist. Both adders append and keep
 * duplicates.
 */
package oreilly.queue.data.sources.remote.playlists

class PlaylistRequestBody {
  var contentUrls: MutableList<String> = ArrayList()

  fun addContentUrl(url: String) {
    contentUrls.add(url)
  }

  fun addContentUrls(urls: List<String>) {
    contentUrls.addAll(urls)
  }

}
