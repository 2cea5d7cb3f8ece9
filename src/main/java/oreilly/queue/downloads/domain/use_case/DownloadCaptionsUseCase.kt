/*
 * Contract for a suspending, operator-invoked step that takes a MediaSection and may throw
 * IOException.
 */
package oreilly.queue.downloads.domain.use_case

import java.io.IOException

import oreilly.queue.data.entities.content.MediaSection

interface DownloadCaptionsUseCase {
    @Throws(IOException::class)
    suspend operator fun invoke(chapter: MediaSection)
}
