/*
 * Builds a complete video series from one identifier by fetching its video metadata, then loading
 * its full table of contents and its most recent progress in two concurrent child jobs. Both jobs
 * share the mutable videoSeries reference and are awaited inside one coroutineScope before the
 * result is wrapped as Success. Any non-Success metadata response becomes Fail, and neither the
 * table of contents nor the progress is then requested.
 */
package oreilly.queue.content.kotlin.data.repository

import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2
import oreilly.queue.content.kotlin.domain.GetFullVideoSeriesUseCase
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.Work
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success
import oreilly.queue.progress.data.repository.ProgressRepository

class GetFullVideoSeriesUseCaseImpl @Inject constructor(
    /**
     * A [oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2] to fetch the [Work]'s metadata.
     */
    private val contentRepository: ContentElementRepositoryV2,

    /**
     * A [oreilly.queue.content.kotlin.domain.TableOfContentsRepository] to fetch the [Work]'s table of contents.
     */
    private val tableOfContentsRepository: TableOfContentsRepository,

    /**
     * A [oreilly.queue.progress.data.repository.ProgressRepository] to fetch the [Work]'s progress.
     */
    private val progressRepository: ProgressRepository
) : GetFullVideoSeriesUseCase {

    /**
     * forceFetch goes to the metadata and table-of-contents requests; the progress request does
     * not take it.
     */
    override suspend fun invoke(
        identifier: String,
        forceFetch: Boolean
    ): Async<VideoSeries> = coroutineScope {
        when (
            val response = contentRepository.getMediaDetail(
                ourn = identifier,
                format = "video",
                forceFetch = forceFetch
            )
        ) {
            is Success -> {
                // Declared var because the progress job assigns a new Work to it.
                var videoSeries: Work<*, *> = response()

                // Looks up the table of contents by the root identifier of the series' ourn, not
                // by the identifier passed in.
                val tocDeferred = async {
                    videoSeries.let { item ->
                        val fullTableOfContents = tableOfContentsRepository.getMediaToc(
                            item.ourn.rootIdentifier, "video", forceFetch
                        )()
                        // Clearing first makes the fetched items replace any existing entries
                        // instead of adding to them.
                        item.tocItems.clear()
                        item.addDirectoryItems(fullTableOfContents)
                    }
                }

                // Replaces the series with the copy that carries the most recent progress
                val progressDeferred = async {
                    videoSeries = progressRepository.decorateMostRecentProgress(videoSeries)
                }

                // Both jobs must finish before returning; an exception in either propagates out of
                // coroutineScope rather than becoming Fail.
                tocDeferred.await()
                progressDeferred.await()

                // The cast relies on the metadata fetched with format "video" being a VideoSeries.
                return@coroutineScope Success(videoSeries as VideoSeries)
            }
            else -> {
                // The failure carried by the metadata response is not passed into this exception.
                val e = Exception("An error occurred retrieving the video series")
                return@coroutineScope Fail(e)
            }
        }
    }
}
