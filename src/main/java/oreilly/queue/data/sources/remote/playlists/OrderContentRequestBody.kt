/*
 * Mutable body of string-array entries used to reorder a playlist. An optional source seeds a copy
 * of its entries.
 */
package oreilly.queue.data.sources.remote.playlists

class OrderContentRequestBody(source: OrderContentRequestBody? = null) {
  var content: MutableList<Array<String>> = ArrayList()

  init {
    // Copies the list but shares the arrays themselves.
    source?.let { content.addAll(it.content) }
  }

  fun add(tuple: Array<String>) {
    content.add(tuple)
  }

  fun clear() {
    content.clear()
  }
}
