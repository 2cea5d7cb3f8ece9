/*
 * Pairs a base URL with a book's chapter asset list.
 */
package oreilly.queue.data.entities.chaptercollection

class BookAssets {

    var baseUrl: String? = null
    var chapterAssets: MutableList<Asset>? = null

}
