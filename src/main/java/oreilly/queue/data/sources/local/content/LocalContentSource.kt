/*
 * Implements local content access by wrapping each call in a reader or writer object and handing
 * it to a shared Transacter. The user id is passed along where the operation needs it. Progress
 * decoration changes the given work in place and is skipped when there is no user id.
 */
package oreilly.queue.data.sources.local.content

import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.DecorateProgressesReader
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionTocItemsReader
import oreilly.queue.data.sources.local.transacter.readers.GetWorkReader
import oreilly.queue.data.sources.local.transacter.writers.SaveSectionWriter

internal open class LocalContentSource(
    private val transacter: Transacter,
    private val userId: String?
) : ILocalContentSource {

    override suspend fun decorateWorkProgressReader(work: Work<*, *>): Work<*, *>? {
        // The reader decorates the given work in place
        if (userId != null) {
            transacter.read(DecorateProgressesReader(userId, work))
            // Of these methods, only this one closes the transacter; the other reads and the write
            // leave it open.
            transacter.close()
        }
        // The same instance is returned even when userId is null, and in that case it has no added
        // progress.
        return work
    }

    override suspend fun readTocItems(work: Work<*, *>): List<DirectoryItem>? {
        return transacter.read(
            GetChapterCollectionTocItemsReader(work)
        )
    }

    override suspend fun readWork(identifier: String): Work<*, *>? {
        return transacter.read(
            GetWorkReader(userId, identifier)
        )
    }

    override suspend fun saveSection(section: Section) {
        transacter.write(SaveSectionWriter(userId, section))
    }
}
