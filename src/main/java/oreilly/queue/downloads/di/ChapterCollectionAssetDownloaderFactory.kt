/*
 * Hilt assisted factory: callers pass the chapter collection and its book assets when creating a
 * downloader, and Dagger fills in the remaining injected dependencies.
 */
package oreilly.queue.downloads.di

import dagger.assisted.AssistedFactory

import oreilly.queue.data.entities.chaptercollection.BookAssets
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.downloads.ChapterCollectionAssetDownloader

@AssistedFactory
interface ChapterCollectionAssetDownloaderFactory {
    fun create(
        chapterCollection: ChapterCollection<*>,
        bookAssets: BookAssets
    ): ChapterCollectionAssetDownloader
}
