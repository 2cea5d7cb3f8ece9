/*
 * One suspend call returns a book's assets, looked up by its ourn string and wrapped in Async.
 */
package oreilly.queue.assets.domain.model

import oreilly.queue.data.entities.chaptercollection.BookAssets
import oreilly.queue.networking.Async

/**
 * The assets (images, stylesheets ...) of a book, for downloading it.
 */
interface BookAssetsRepository {
    suspend fun getBookAssets(ourn: String): Async<BookAssets>
}
