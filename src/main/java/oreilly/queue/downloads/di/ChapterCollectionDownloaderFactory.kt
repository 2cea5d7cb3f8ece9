/*
 * Assisted factory that builds a BookDownloader from a caller-supplied Context and content
 * element.
 */
package oreilly.queue.downloads.di

import android.content.Context

import dagger.assisted.AssistedFactory

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.downloads.BookDownloader

@AssistedFactory
interface ChapterCollectionDownloaderFactory {
    fun create(
        context: Context,
        contentElement: ContentElement
    ): BookDownloader
}
