/*
 * Contract for locally stored content: every operation suspends, so callers must run it from a
 * coroutine, and each read returns a nullable result.
 */
package oreilly.queue.data.sources.local.content

import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.Work

interface ILocalContentSource {
    suspend fun decorateWorkProgressReader(work: Work<*, *>): Work<*, *>?
    suspend fun readTocItems(work: Work<*, *>): List<DirectoryItem>?
    suspend fun readWork(identifier: String): Work<*, *>?
    suspend fun saveSection(section: Section)
}
