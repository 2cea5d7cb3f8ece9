/*
 * Assisted factory that creates a MediaSeriesDownloader for a caller-supplied Context and content
 * element.
 */
package oreilly.queue.downloads.di

import android.content.Context

import dagger.assisted.AssistedFactory

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.downloads.use_case.MediaSeriesDownloader

@AssistedFactory
interface MediaSeriesDownloaderFactory {
    fun create(context: Context, contentElement: ContentElement): MediaSeriesDownloader
}
