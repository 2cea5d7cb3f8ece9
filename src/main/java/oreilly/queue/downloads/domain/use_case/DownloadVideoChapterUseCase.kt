/*
 * Suspending, operator-invoked contract that handles one MediaSection and reports progress through
 * a Float callback.
 */
package oreilly.queue.downloads.domain.use_case

import oreilly.queue.data.entities.content.MediaSection

interface DownloadVideoChapterUseCase {
    suspend operator fun invoke(
        chapter: MediaSection,
        onProgressUpdate: (Float) -> Unit
    )
}
