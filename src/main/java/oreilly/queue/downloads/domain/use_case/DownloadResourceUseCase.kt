/*
 * Suspending, operator-invoked contract taking a target File, a URL string and a (Long, Long)
 * progress callback.
 */
package oreilly.queue.downloads.domain.use_case

import java.io.File

interface DownloadResourceUseCase {
    suspend operator fun invoke(
        assetFile: File,
        videoUrl: String,
        onProgressUpdate: (Long, Long) -> Unit
    )
}
