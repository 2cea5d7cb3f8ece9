/*
 * Assisted factory for VideoChapterDownloader where the caller supplies the Context, the chapter
 * and the standAlone flag.
 */
package oreilly.queue.downloads.di

import android.content.Context

import dagger.assisted.AssistedFactory

import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.downloads.VideoChapterDownloader

@AssistedFactory
interface VideoChapterDownloaderFactory {
    fun create(context: Context, chapter: MediaSection, standAlone: Boolean): VideoChapterDownloader
}
